// Stand-in for Umeng's update SDK (an app-store update service): every check answers "no update" (status 1).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;
	private static a_2 dialogListener;

	/** Update only on Wi-Fi: the stand-in checks no network. */
	public static void d(boolean updateOnlyWifi) {
	}

	public static void a(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void a(a_2 listener) {
		dialogListener = listener;
	}

	/** Checks for an update now; the listener hears the answer on the main thread. */
	public static void b(Context context) {
		final UmengUpdateListener listener = updateListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onUpdateReturned(1, null);
			}
		});
	}

	public static void a(Context context, UpdateResponse response) {
		showUpdateDialog(context, response);
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialogListener != null)
					dialogListener.a(which);
			}
		};
		new AlertDialog.Builder(context).setTitle("发现新版本").setPositiveButton("立即更新", buttons)
				.setNegativeButton("以后再说", buttons).show();
	}
}
