/*
 * Supplies the app's product SQLite database. On first open it copies a database bundled as a raw
 * resource into the app's data directory, then opens that file through xUtils DbUtils.
 * openDatabase must run before getDatabase, because getDatabase dereferences the DbUtils instance
 * that openDatabase sets; closeDatabase releases it when present.
 */
package com.synolor.wmi.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.synolor.wmi.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProductDBManager {
	public final static String dbFileName = "product.db";
	private File dbFile = null;
	private DbUtils dbUtils;
	private Context context;
	public final static String packageName = "com.synolor.wmi.app";
	public final static String dbDirectory = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ packageName;
	private final int bufferSize = 1024;
	
	public ProductDBManager(Context context) {
		Log.e("cc", "DBManager");
		this.context = context;
	}

	public void openDatabase(){
		Log.e("cc", "openDatabase()");
		// The database file lives at the application's dataDir plus "/product.db".
		this.dbUtils =  createDatabase(context.getApplicationInfo().dataDir + "/" + dbFileName);
	}
	
	public SQLiteDatabase getDatabase() {
		Log.e("cc", "getDatabase()");
		return this.dbUtils.getDatabase();
	}

	/**
	 * Copies the bundled product database from the raw resources on first use,
	 * then opens it with DbUtils.
	 */
	private DbUtils createDatabase(String mDbFile) {
		try {
			Log.e("cc", "open and return");
			dbFile = new File(mDbFile);
			// The copy runs only while the file is missing, so an existing copy is kept and opened
			// as is.
			if (!dbFile.exists()) {
				Log.e("cc", "file");
				InputStream is = this.context.getResources().openRawResource(
						R.raw.product);
				if (is != null) {
					Log.e("cc", "is null");
				}

				FileOutputStream fos = null;
				boolean copied = false;
				try {
				fos = new FileOutputStream(mDbFile);
				if (is != null) {
					Log.e("cc", "fosnull");
				}

				// Copies in 1024-byte chunks, writing only count bytes because the last read may
				// fill the buffer partly.
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Log.e("cc", "while");
					fos.flush();
				}

				fos.close();
				copied = true;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
					// If the copy threw before copied was set, the partial file is deleted so the
					// next open copies again instead of opening a truncated database.
					if (!copied) {
						dbFile.delete();
					}
					is.close();
				}
			}

			dbUtils = DbUtils.create(this.context, mDbFile);

			return dbUtils;
		} catch (FileNotFoundException e) {
			Log.e("cc", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("cc", "IO exception");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("cc", "exception " + e.toString());
		}
		// Any failure ends here, so getDatabase fails after a failed openDatabase.
		return null;
	}

	public void closeDatabase() {
		Log.e("cc", "closeDatabase()");
		// The null check lets closeDatabase run even when openDatabase failed or was never called.
		if (this.dbUtils != null)
			this.dbUtils.close();
	}
}
