/*
 * Chooses the app's external cache directory when storage is mounted, else the internal one, then
 * builds file path prefixes under it or empties it.
 */
package com.synolor.wmi.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirUtils {

	private static File getCacheRoot(Context context, boolean external) {
		if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalCacheDir() != null) {
			return context.getExternalCacheDir();
		}
		return context.getCacheDir();
	}

	/** 缓存目录下以 name 开头的文件路径前缀 */
	public static String getDiskCacheDir(Context context, boolean external, String name) {
		// Returns a prefix, not a directory: with name "icon" and "a.jpg" appended by the caller,
		// the file is .../icona.jpg.
		return getCacheRoot(context, external).getPath() + File.separator + name;
	}

	public static void clearExternalCache(Context context) {
		// Falls back like the getters, so without external storage the internal cache is emptied
		// instead.
		deleteChildren(getCacheRoot(context, true));
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children go first because File.delete fails on a non-empty directory; the root
				// itself is kept.
				deleteChildren(f);
			}
			f.delete();
		}
	}
}
