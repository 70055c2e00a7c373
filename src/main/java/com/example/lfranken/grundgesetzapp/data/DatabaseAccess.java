/*
 * Single shared read-only gateway to the bundled SQLite data: init wraps one DatabaseHelper,
 * getInstance hands out that object, and tearDown closes it and clears it so init can run again.
 * Each query method joins table and column constants from DatabaseHelper into SQL, binds user
 * values as ? arguments, runs it through executeSelect and passes the returned Cursor to a
 * matching mapper. The mappers turn rows into BaseDataModel subclasses and close the cursor. List
 * queries return an empty list when nothing matches, and single-row lookups return null.
 */
package com.example.lfranken.grundgesetzapp.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.lfranken.grundgesetzapp.data.data_models.ArtikelModel;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.GrundgesetzModel;
import com.example.lfranken.grundgesetzapp.data.data_models.HintergrundModel;
import com.example.lfranken.grundgesetzapp.data.data_models.ParagraphModel;
import com.example.lfranken.grundgesetzapp.data.data_models.QuizModel;
import com.example.lfranken.grundgesetzapp.data.data_models.WissenModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess
{
	@SuppressWarnings("FieldCanBeLocal")
	public static final String TAG = DatabaseAccess.class.getSimpleName();

    /**
     * Null until init and again after tearDown; every query goes through this one object.
     */
    private static DatabaseAccess instance;

    private final DatabaseHelper databaseHelper;

    private DatabaseAccess(DatabaseHelper databaseHelper) 
    {
        this.databaseHelper = databaseHelper;
    }
    
    /**
     * A repeated call logs an error and keeps the existing instance, so the later context is
     * ignored. Building the DatabaseHelper here may copy the database file, so this does disk work
     * on the calling thread.
     */
    public static void init(Context context)
	{
		if(instance != null)
		{
			Log.e(TAG, "DatabaseAccess instance has already been initialized!");
			return;
		}
		instance = new DatabaseAccess(new DatabaseHelper(context));        
	}

    /**
     * Fails fast with a RuntimeException when called before init or after tearDown, instead of
     * returning null.
     */
    public static DatabaseAccess getInstance() 
    {
		if(instance == null)
		{
			throw new RuntimeException("DatabaseAccess instance not initialized yet!");
		}
        return instance;
    }

    /**
     * Opens the helper's readable database and wraps rawQuery in a non-exclusive transaction that
     * finally always ends, whether the query returns or throws. Because setTransactionSuccessful
     * is never called, ending the transaction rolls it back, which changes nothing for a SELECT.
     * Any exception from rawQuery is printed and rethrown as the unchecked
     * DatabaseAccessException, so callers see one exception type. The caller owns the returned
     * Cursor and must close it.
     */
    private Cursor executeSelect(String selectQuery, String[] selectionArgs)
	{
		SQLiteDatabase database = databaseHelper.getReadableDatabase();

		database.beginTransactionNonExclusive();
		try
		{
			return database.rawQuery(selectQuery, selectionArgs);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new DatabaseAccessException("Something went wrong executing the select query: ", e);
		}
		finally
		{
			database.endTransaction();
		}
	}
    
	/**
	 * After this, getInstance throws until init is called again; the helper is closed before the
	 * static reference is dropped.
	 */
	public void tearDown()
	{
        if(databaseHelper != null)
		{
			databaseHelper.close();
		}
		instance = null;		
	}

	public DatabaseHelper getDatabaseHelper()
	{
		return databaseHelper;
	}


	// -------------------------------------------------------------------------
	// GRUNDGESETZ
	// -------------------------------------------------------------------------


	public List<BaseDataModel> getAllGrundgesetze()
	{
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_GRUNDGESETZ, null);
		return cursorToGrundgesetzList(cursor);
	}

	public BaseDataModel getGrundgesetzWithId(int id)
	{
		// The int id is bound as its decimal string, so 7 becomes {"7"}; when no row matches, the
		// mapper returns null.
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_GRUNDGESETZ + " WHERE " + DatabaseHelper.COLUMN_ID + " = ?" , new String[]{"" + id});
		return cursorToGrundgesetz(cursor);
	}

	public List<BaseDataModel> getArtikelForGrundgesetz(int grundgesetzId)
	{
		// Filters articles by their parent grundgesetz_id; an id with no articles yields an empty
		// list.
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_ARTIKEL + " WHERE " + DatabaseHelper.COLUMN_GRUNDGESETZ_ID + " = ?", new String[]{"" + grundgesetzId});
		return cursorToArtikelList(cursor);
	}

	public BaseDataModel getArtikelWithId(int artikelId)
	{
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_ARTIKEL + " WHERE " + DatabaseHelper.COLUMN_ID + " = ?", new String[]{"" + artikelId});
		return cursorToArtikel(cursor);
	}

	public List<BaseDataModel> getParagraphsForArtikel(int artikelId)
	{
		// Same pattern one level down: paragraphs whose artikel_id equals the given article id.
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_PARAGRAPH + " WHERE " + DatabaseHelper.COLUMN_ARTIKEL_ID + " = ?", new String[]{"" + artikelId});
		return cursorToParagraphList(cursor);
	}

	/**
	 * Searches two tables and joins the results, articles first and then Hintergrund entries, each
	 * in the order SQLite returns them. The text is wrapped as a LIKE pattern, so "Wahl" becomes
	 * "%Wahl%", and it is bound to both ? slots, so a row matches when either column contains it.
	 * Because searchText is inserted as is, a % or _ inside it still acts as a LIKE wildcard.
	 */
	public List<BaseDataModel> getDataListForSearchText(String searchText)
	{
		List<BaseDataModel> resultList = new ArrayList<>();
		String likePattern = "%" + searchText + "%";

		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_ARTIKEL + " WHERE " + DatabaseHelper.COLUMN_TITLE + " LIKE ? " +
				"OR " + DatabaseHelper.COLUMN_NUMBER + " LIKE ?", new String[]{likePattern, likePattern});

		// Each executeSelect returns a fresh cursor, and this mapper closes the first one before
		// the variable is reused.
		resultList.addAll(cursorToArtikelList(cursor));

		cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_HINTERGRUND + " WHERE " + DatabaseHelper.COLUMN_TITLE + " LIKE ? " +
				"OR " + DatabaseHelper.COLUMN_TEXT + " LIKE ?", new String[]{likePattern, likePattern});

		resultList.addAll(cursorToHintergrundList(cursor));

		return resultList;
	}

	// -------------------------------------------------------------------------
	// HINTERGRUND
	// -------------------------------------------------------------------------

	public List<BaseDataModel> getAllHintergrunde()
	{
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_HINTERGRUND, null);
		return cursorToHintergrundList(cursor);
	}

	public BaseDataModel getHintergrundWithId(int id)
	{
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_HINTERGRUND + " WHERE " + DatabaseHelper.COLUMN_ID + " = ?", new String[]{"" + id});
		return cursorToHintergrund(cursor);
	}

	// -------------------------------------------------------------------------
	// QUIZ
	// -------------------------------------------------------------------------


	public List<BaseDataModel> getAllQuiz()
	{
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_QUIZ, null);
		return cursorToQuizList(cursor);
	}


	// -------------------------------------------------------------------------
	// WISSEN
	// -------------------------------------------------------------------------


	public List<BaseDataModel> getAllWissen()
	{
		// Wissen entries live in the fun-facts table, and each row maps to an id, a title and a
		// url.
		Cursor cursor = executeSelect("SELECT * FROM " + DatabaseHelper.TABLE_FUN_FACTS, null);
		return cursorToWissenList(cursor);
	}

	// -------------------------------------------------------------------------
	// CURSOR MAPPING
	// -------------------------------------------------------------------------

	// Each mapper closes the cursor it is given once it has read it.

	private List<BaseDataModel> cursorToGrundgesetzList(Cursor cursor)
	{
		List<BaseDataModel> resultList = new ArrayList<>();
		// moveToNext starts before the first row, so the loop visits each row once and leaves an
		// empty list when the result is empty.
		while (cursor.moveToNext())
		{
			resultList.add(new GrundgesetzModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER_ROMAN)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TEASER)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_INTRO))));
		}
		cursor.close();
		return resultList;
	}

	private BaseDataModel cursorToGrundgesetz(Cursor cursor)
	{
		// Single-row mappers read only the first row and ignore any further ones; with no row the
		// ternary yields null, and the cursor is closed either way.
		BaseDataModel model = cursor.moveToNext() ? new GrundgesetzModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER_ROMAN)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TEASER)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_INTRO))) : null;
		cursor.close();
		return model;
	}


	private List<BaseDataModel> cursorToArtikelList(Cursor cursor)
	{
		List<BaseDataModel> resultList = new ArrayList<>();
		while(cursor.moveToNext())
		{
			// Column positions are looked up by name on each row, so the mapping does not depend
			// on the column order of SELECT *.
			resultList.add(new ArtikelModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
					cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GRUNDGESETZ_ID)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE))));
		}
		cursor.close();
		return resultList;
	}

	private BaseDataModel cursorToArtikel(Cursor cursor)
	{
		BaseDataModel model = cursor.moveToNext() ? new ArtikelModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
				cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GRUNDGESETZ_ID)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE))) : null;
		cursor.close();
		return model;
	}

	private List<BaseDataModel> cursorToParagraphList(Cursor cursor)
	{
		List<BaseDataModel> resultList = new ArrayList<>();
		while(cursor.moveToNext())
		{
			resultList.add(new ParagraphModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
					cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ARTIKEL_ID)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TEXT))));
		}
		cursor.close();
		return resultList;
	}

	private List<BaseDataModel> cursorToHintergrundList(Cursor cursor)
	{
		List<BaseDataModel> resultList = new ArrayList<>();
		while (cursor.moveToNext())
		{
			resultList.add(new HintergrundModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TEXT))));
		}
		cursor.close();
		return resultList;
	}

	private BaseDataModel cursorToHintergrund(Cursor cursor)
	{
		BaseDataModel model = cursor.moveToNext() ? new HintergrundModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)),
				cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TEXT))) : null;
		cursor.close();
		return model;
	}

	private List<BaseDataModel> cursorToWissenList(Cursor cursor)
	{
		List<BaseDataModel> resultList = new ArrayList<>();
		while(cursor.moveToNext())
		{
			resultList.add(new WissenModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_URL))));
		}
		cursor.close();
		return resultList;
	}

	private List<BaseDataModel> cursorToQuizList(Cursor cursor)
	{
		List<BaseDataModel> resultList = new ArrayList<>();
		while (cursor.moveToNext())
		{
			// number and is_correct are read as ints here, unlike the string number in the other
			// models.
			resultList.add(new QuizModel(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)),
					cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_NUMBER)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)),
					cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IS_CORRECT)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ANSWER)),
					cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MORE_LINK))));
		}
		cursor.close();
		return resultList;
	}


	// -------------------------------------------------------------------------
	// MISCELLANEOUS
	// -------------------------------------------------------------------------

	List<String> getDatabaseTableNames()
	{
		// Package-private helper that lists table names from sqlite_master; type='table' leaves
		// out indexes, views and triggers.
		Cursor cursor = executeSelect("SELECT name FROM sqlite_master WHERE type='table'", null);
		return cursorToTableNamesList(cursor);
	}

	private List<String> cursorToTableNamesList(Cursor cursor)
	{
		List<String> resultList = new ArrayList<>();
		while (cursor.moveToNext())
		{
			// The query selects only the name column, so that is the only column this mapper
			// reads.
			resultList.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		return resultList;
	}

}
