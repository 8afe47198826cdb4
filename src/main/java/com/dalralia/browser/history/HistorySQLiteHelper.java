package com.dalralia.browser.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history database: one table, read and written by HistoryDataSource.
 */
public class HistorySQLiteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "history.db";
	private static final int DATABASE_VERSION = 1;

	public HistorySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table history (_id integer primary key autoincrement, "
				+ "url text not null, title text, access_count integer, last_update integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema so far.
	}
}
