/*
 * Ships a prebuilt SQLite file with the app instead of building a schema. The constructor works
 * out the app's databases folder and copies database/db_grundgesetz.db there from the assets when
 * the file is missing or its stored user_version is below DB_VERSION. After a copy the file is
 * stamped with DB_VERSION, so the next start skips the copy. onCreate and onUpgrade only log, so
 * the tables come entirely from the asset. The table and column constants are package-private for
 * DatabaseAccess's queries.
 */
package com.example.lfranken.grundgesetzapp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper
{

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Static and assigned in the constructor, so getDbPath returns null until a helper has been
     * built.
     */
    private static String DB_PATH;
    private static final String DATABASE_ASSET_FOLDER = "database/";
	private static final String DB_NAME = "db_grundgesetz.db";
	/**
	 * Raising this forces a fresh copy on the next start: a file stamped 11 fails the check
	 * against 12.
	 */
	private static final int DB_VERSION = 12;


	static final String TABLE_GRUNDGESETZ = "gg_grundgesetz";
	static final String COLUMN_NUMBER_ROMAN = "number_roman";
	static final String COLUMN_TEASER = "teaser";
	static final String COLUMN_INTRO = "intro";

	static final String TABLE_ARTIKEL = "gg_artikel";

	static final String COLUMN_GRUNDGESETZ_ID = "grundgesetz_id";

	static final String TABLE_PARAGRAPH = "gg_paragraph";

	static final String COLUMN_ARTIKEL_ID = "artikel_id";

	static final String COLUMN_TEXT = "text";

	static final String TABLE_HINTERGRUND = "gg_hintergrund";

	static final String TABLE_QUIZ = "gg_quiz";

	static final String TABLE_FUN_FACTS = "gg_fun_facts";

	static final String COLUMN_URL = "url";

	// common names
	static final String COLUMN_ID = "_id";
	static final String COLUMN_NUMBER = "number";
	static final String COLUMN_TITLE = "title";


	static final String COLUMN_QUESTION = "question";
	static final String COLUMN_IS_CORRECT = "is_correct";
	static final String COLUMN_ANSWER = "answer";
	static final String COLUMN_MORE_LINK = "more_link";
	
	
	DatabaseHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
		Log.d(TAG, "--DatabaseHelper--");
		DB_PATH = (context.getApplicationInfo().dataDir + "/databases/");
		initDatabaseIfNecessary(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d(TAG, "--onCreate--");
	}

	private synchronized void initDatabaseIfNecessary(Context context)
	{
		Log.d(TAG, "--initDatabaseIfNecessary--");
		// Short-circuit order matters here: getDatabaseVersion opens the file without a create
		// flag, so it is only reached once the file is known to exist.
		if (databaseAlreadyExists() && databaseIsUpToDate())
		{
			Log.d(TAG, "database already exists");
		}
		else
		{
			Log.d(TAG, "database does not exist or is not up to date!");
			// By calling this method an empty database will be created into the default system path
			// of your application so we are gonna be able to overwrite that database with our database.
			this.getReadableDatabase();

			//it is important to close the database after creation
			this.close();

			try
			{
				copyDatabase(context);
				Log.d(TAG, "successfully copied Database");
			}
			catch (IOException e)
			{
				// A failed copy is logged and its file removed, so the next start copies again;
				// construction still completes.
				e.printStackTrace();
				context.deleteDatabase(DB_NAME);
			}
		}

	}

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "--onUpgrade--");
	}

	private boolean databaseAlreadyExists()
	{
		File file = new File(DB_PATH + DB_NAME);
		return file.exists();
	}

	private boolean databaseIsUpToDate()
	{
		// A file stamped with a higher version than DB_VERSION also counts as current and is kept.
		boolean isUpToDate = getDatabaseVersion() >= DB_VERSION;
		Log.d(TAG, "databaseIsUpToDate: " + isUpToDate);
		return isUpToDate;
	}

	private void copyDatabase(Context context) throws IOException
	{
		Log.d(TAG, "--copyDatabase--");
		InputStream input = context.getAssets().open(DATABASE_ASSET_FOLDER + DB_NAME);
		String path = DB_PATH + DB_NAME;
		OutputStream output = new FileOutputStream(path);

		//transfer db file to the application folder
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop; a 2500-byte asset is
		// typically written as 1024, 1024 and 452 bytes.
		while ((length = input.read(buffer)) > 0)
		{
			output.write(buffer, 0, length);
		}
		output.flush();
		output.close();
		input.close();

		// Stamping must follow the copy, because otherwise the check would see the asset's own
		// user_version. A SQLiteException here is only printed, which leaves that version in
		// place.
		setDatabaseVersion();
	}

	private void setDatabaseVersion()
	{
		Log.d(TAG, "--setDatabaseVersion--");
		Log.d(TAG, "path: " + DB_PATH + DB_NAME);
		SQLiteDatabase database = null;
		try
		{
			database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			String statement = "PRAGMA user_version = " + DB_VERSION;
			database.execSQL(statement);
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (database != null && database.isOpen())
			{
				database.close();
			}
		}
	}

	private int getDatabaseVersion()
	{
		Log.d(TAG, "--getDatabaseVersion--");
		Log.d(TAG, "path: " + DB_PATH + DB_NAME);
		SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		int version = database.getVersion();
		database.close();
		Log.d(TAG, "got database version: " + version);
		return version;
	}

	static String getDbPath()
	{
		return DB_PATH;
	}

	static String getDbName()
	{
		return DB_NAME;
	}
}
