/*
 * Opens the bundled file through SQLiteOpenHelper at version 1 with no create or upgrade work.
 * createDatabase must run before the database is opened. Otherwise SQLiteOpenHelper creates an
 * empty file at that path, and later copies skip it because the file exists.
 */
package com.synolor.wmi.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.synolor.wmi.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The city list (table city: id, name, pinyin), shipped as res/raw/city.db and copied into the
 * app's databases on first use.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "city.db";
	private final Context context;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public void createDatabase() throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		// An existing file is kept as is, so a newer bundled copy never replaces one already
		// installed.
		if (dbFile.exists()) {
			return;
		}
		// The databases directory may not exist before any database has been opened.
		dbFile.getParentFile().mkdirs();
		InputStream is = context.getResources().openRawResource(R.raw.city);
		FileOutputStream fos = null;
		// done marks a complete copy. On any exception the finally block quietly closes the stream
		// and deletes the partial file, so the next call copies again.
		boolean done = false;
		try {
			fos = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			// Closing inside the try lets a close failure throw before done is set, so that file
			// is deleted too.
			fos.close();
			done = true;
		} finally {
			if (!done) {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				dbFile.delete();
			}
			is.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
