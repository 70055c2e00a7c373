/*
 * Unchecked exception for database access failures. The message constructor also prints the
 * message to System.err, and the cause constructors print the stack trace of a non-null cause, so
 * logging happens when the exception is built.
 */
package com.example.lfranken.grundgesetzapp.data;

public class DatabaseAccessException extends RuntimeException
{
	public static final String TAG = "DatabaseAccessException";

	public DatabaseAccessException() { super(); }

	public DatabaseAccessException(final String message)
	{
		super(message);
		System.err.println(message);
	}

	public DatabaseAccessException(final String message, final Throwable throwable)
	{
		super(message, throwable);
		if(throwable != null)
		{
			throwable.printStackTrace();
		}
	}

	public DatabaseAccessException(final Throwable throwable) {
		super(throwable);
		if(throwable != null)
		{
			throwable.printStackTrace();
		}
	}
	
}
