/*
 * Stores visited sites in a SQLite history table and reads them back ranked by visit count. The
 * constructor only builds the helper, so open must run before addHistory or any query, because
 * those use the database field that open sets; close then releases it through the helper.
 * addHistory inserts an unseen URL or updates a known one, and both list queries build SiteHistory
 * objects from the same five columns.
 */
package com.dalralia.browser.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class HistoryDataSource {
	private SQLiteDatabase database;
	private HistorySQLiteHelper helper;
	private String[] columns = {"_id", "url", "title", "access_count", "last_update"};
	
	public HistoryDataSource(Context context) {
		helper = new HistorySQLiteHelper(context);
	}
	
	public void open() throws SQLiteException {
		database = helper.getWritableDatabase();
	}
	
	public void close() {
		helper.close();
	}
	
	public void addHistory(SiteHistory site) {
		if (site.getTitle() == null || site.getUrl() == null || 
				site.getTitle().length() == 0 || site.getUrl().length() == 0) {
			return;
		}
		
		// The URL is looked up first; if duplicate rows exist, only the first one returned is
		// updated.
		Cursor cursor = database.query("history", columns, "url=?", new String[] {site.getUrl()}, null, null, null);
		if (cursor.isAfterLast()) {
			ContentValues values = new ContentValues();
			values.put("url", site.getUrl());
			values.put("title", site.getTitle());
			values.put("access_count", site.getAccessCount());
			values.put("last_update", site.getLastUpdate().getTime());
			database.insert("history", null, values);
			
		} else {
			cursor.moveToFirst();
			ContentValues values = new ContentValues();
			values.put("title", site.getTitle());
			
			Log.e("access count", cursor.getInt(3) + "");
			// The new count comes from the table, not from the site object, so a stored 3 becomes
			// 4; only a first insert takes the count carried by the site.
			values.put("access_count", cursor.getInt(3) + 1);
			values.put("last_update", site.getLastUpdate().getTime());
			database.update("history", values, "_id=?", new String[] {cursor.getString(0)});
		}
		cursor.close();
	}
	
	public List<SiteHistory> getTopHistories() {
		return getHistoriesByKeyword(null);
	}
	
	public List<SiteHistory> getHistoriesByKeyword(String keyword) {
		Cursor cursor;
		if (keyword == null) {
			cursor = database.query("history", columns, null, null, null, null, "access_count desc");
		} else {
			cursor = database.query("history", columns, "url like ?", new String[] {"%" + keyword + "%"}, null, null, "access_count desc");
		}
		List<SiteHistory> result = new ArrayList<SiteHistory>();
		
		if (cursor.isAfterLast()) {
			// No matching rows gives null rather than an empty list, so callers must check for
			// null.
			result = null;
			
		} else {
			// at most 100 entries are read
			while (!cursor.isLast() && cursor.getPosition() < 99) {
				// The cursor starts before the first row, so moving before each read covers rows 0
				// to 99.
				cursor.moveToNext();
				SiteHistory site = new SiteHistory();
				site.setUrl(cursor.getString(1));
				site.setTitle(cursor.getString(2));
				site.setAccessCount(cursor.getInt(3));
				site.setLastUpdate(new Date(cursor.getLong(4)));
				result.add(site);
			}
			
			Log.e("result count", result.size() + "");
		}
		cursor.close();
		
		return result;
	}
}
