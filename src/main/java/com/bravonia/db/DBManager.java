/*
 * Lazily opens one shared SQLite database and returns the first row of a raw query as strings.
 */
package com.bravonia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravonia.G;

import java.util.ArrayList;

public class DBManager {

	private static SQLiteDatabase db = null;

	private static SQLiteDatabase getDB() {
		if (db == null) {
			db = SQLiteDatabase.openDatabase(G.getDbPath(), null,
					SQLiteDatabase.CREATE_IF_NECESSARY| SQLiteDatabase.NO_LOCALIZED_COLLATORS );
		}
		return db;
	}

	/**
	 * Runs the SQL with no bind arguments and returns every column of the first row only: "SELECT
	 * a, b FROM t" yields [a1, b1], or an empty list when no row matches.
	 */
	public static ArrayList<String> q(String sql) {
		ArrayList<String> rtn = new ArrayList<String>();
		Cursor res = DBManager.getDB().rawQuery(sql, new String[0]);
		int count = res.getCount();
		if (count > 0) {
			res.moveToFirst();
			int colCount = res.getColumnCount();
			for (int c = 0; c < colCount; c++) {
				rtn.add(res.getString(c));
			}
		}
		res.close();
		return rtn;
	}
	
}
