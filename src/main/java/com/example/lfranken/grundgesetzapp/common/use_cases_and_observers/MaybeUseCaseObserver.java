/*
 * Base MaybeObserver that keeps the Disposable from onSubscribe and disposes it from each terminal
 * callback through onFinish, plus static helpers that turn a Throwable into a user dialog.
 * Subclasses override the callbacks for their own handling, and calling super keeps the disposal.
 * The error helpers pick a DialogManager dialog by exception type, and they log instead when no
 * Context is given.
 */
package com.example.lfranken.grundgesetzapp.common.use_cases_and_observers;

import android.content.Context;
import android.util.Log;

import com.example.lfranken.grundgesetzapp.common.manager.DialogManager;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public abstract class MaybeUseCaseObserver<T> implements MaybeObserver<T>
{
	public static final String TAG = MaybeUseCaseObserver.class.getSimpleName();
	private Disposable disposable;

	@Override
	public void onSubscribe(Disposable disposable)
	{
		this.disposable = disposable;
	}

	@Override
	public void onSuccess(T t)
	{
		onFinish();
	}

	@Override
	public void onError(Throwable e)
	{
		onFinish();
		e.printStackTrace();
	}

	@Override
	public void onComplete()
	{
		onFinish();
	}

	protected void onFinish()
	{
		// The null check covers a terminal call that arrives without a prior onSubscribe.
		if(disposable != null)
		{
			disposable.dispose();
		}
	}


	// -------------------------------------------------------------------------
	// HANDLE ERRORS
	// -------------------------------------------------------------------------


	public static void handleError(Throwable error, Context context)
	{
		// A null message becomes the empty string, so this overload never passes null to the
		// generic dialog.
		handleErrorExecute(error, context, error.getMessage() != null ? error.getMessage() : "");
	}

	protected static void handleError(Throwable error, Context context, String errorMessage)
	{
		handleErrorExecute(error, context, errorMessage);
	}

	private static void handleErrorExecute(Throwable error, Context context, String errorMessage)
	{
		if(context == null)
		{
			Log.e(TAG,"context is null: " + (error.getMessage() != null ? error.getMessage() : ""));
			return;
		}

		// Order matters: UnknownHostException, ConnectException and SocketTimeoutException are
		// IOException subclasses, so checking IOException first would send them all to the generic
		// dialog.
		if (error instanceof UnknownHostException) 
		{
			DialogManager.makeNoInternetConnectionStandardDialog(context);
		} 
		else if(error instanceof ConnectException)
		{
			DialogManager.makeNoConnectionPossibleWithCurrentSettings(context);
		}
		else if (error instanceof HttpException) 
		{
			DialogManager.makeHttpExceptionDialog(context);
		} 
		else if (error instanceof SocketTimeoutException) 
		{
			DialogManager.makeConnectionTimeOutDialog(context);
		} 
		else if (error instanceof IOException) 
		{
			DialogManager.makeSomethingWentWrongDialog(context, errorMessage);
		} 
		else if (error != null) 
		{
			DialogManager.makeSomethingWentWrongDialog(context, errorMessage);
		} 
		else 
		{
			Log.e(TAG, "handleError: an unknown error occurred!");
		}

	}

}
