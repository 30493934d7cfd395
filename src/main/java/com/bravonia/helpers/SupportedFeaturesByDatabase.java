/*
 * Answers whether the current database declares a named capability. It opens the file at
 * G.getDbPath() read-only on every call and confirms through sqlite_master that a DbCapabilities
 * table exists. It then scans that table's Capability column for a case-insensitive match. Any
 * exception is logged to Crashlytics and rethrown.
 */
package com.bravonia.helpers;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.bravonia.G;

import javax.inject.Inject;

public class SupportedFeaturesByDatabase implements ISupportedFeaturesByDatabase {

    @Inject IAppPreferencesService _appPreferencesService;

	/**
	 * Checks whether a feature is listed in the DbCapabilities table of the current database.
	 * @return true if the feature is supported, false otherwise.
	 */
	@Override
	public boolean isFeatureSupported(String featureName) {
		try
		{
		
	        SQLiteDatabase localDb = null;
	        
	        // Opened and closed within each call, so the answer reflects whatever file the path
	        // names at that moment.
	        localDb = SQLiteDatabase.openDatabase(
	        		G.getDbPath(), 
	        		new SQLiteDatabase.CursorFactory() {
	        			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	        			@Override
	        			public Cursor newCursor(SQLiteDatabase db,
	        					SQLiteCursorDriver masterQuery, String editTable,
	        					SQLiteQuery query) {
	        					return new SQLiteCursor(masterQuery, editTable, query);
	        			}}, SQLiteDatabase.OPEN_READONLY);
	        
	        // Check whether the DbCapabilities table exists.
	        Cursor cursor = localDb.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='DbCapabilities';", null);
	        // A missing table gives a count of 0 and returns false, rather than letting the next
	        // query fail on an unknown table.
	        if (cursor.moveToFirst()) {
	            if (cursor.getInt(0) == 0) {
					cursor.close();
					localDb.close();
					return false;
				}
	        }
			else
			{
				cursor.close();
				localDb.close();
				return false;
			}
	        cursor.close();
	        
	        cursor = localDb.rawQuery("select Capability from DbCapabilities", null);
	        while (cursor.moveToNext()) {
				String cap = cursor.getString(0);
				// Case is ignored, so a stored FAVORITES matches a request for favorites; the
				// first match returns true.
				if(cap.equalsIgnoreCase(featureName))
				{
					cursor.close();
					localDb.close();
					return true;
				}
	        }
	        
	        cursor.close();
	        localDb.close();
			return false;
		}
		catch(Exception e)
		{
			Crashlytics.log(e.getMessage());
			throw e;
		}
	}
}
