/*
 * Drives an app update. checkUpdate asks the user with button listeners built on this instance.
 * showDownloadDialog puts a horizontal progress bar in a cancelable dialog and starts a worker
 * thread. installApk hands the saved package to the system installer. The handler, progressBar,
 * progress and interceptFlag fields are package-visible state that the listener, handler and
 * runnable objects receiving this instance can reach.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.utils.AppConfig;

import java.io.File;

/**
 * 软件更新：提示、下载新安装包（进度条，可取消）并安装。安装包地址为服务器上的 R.string.update_apk_path。
 */
public class UpdateManager {
	/**
	 * Resolved once at class load from the external storage root; installApk reads the package
	 * from saveFileName under it.
	 */
	static final String savePath = Environment.getExternalStorageDirectory() + "/updatedemo/";
	static final String saveFileName = savePath + "UpdateDemoRelease.apk";

	private final Context context;
	String apkUrl;
	Handler handler = new UpdateManagerHandler(this);
	ProgressBar progressBar;
	int progress;
	boolean interceptFlag;
	private Dialog downloadDialog;

	public UpdateManager(Context context) {
		this.context = context;
		// Keeps the scheme and host of the configured API url and swaps its path for
		// update_apk_path; AppConfig.load also sets AppState.herDownloadUrl as a side effect.
		apkUrl = Uri.parse(AppConfig.load(context)).buildUpon()
				.encodedPath(context.getString(R.string.update_apk_path)).build().toString();
	}

	public void checkUpdate() {
		new AlertDialog.Builder(context).setTitle("软件版本更新").setMessage("发现新版本，是否下载更新？")
				.setPositiveButton("下载", new UpdateManagerRetryListener(this))
				.setNegativeButton("以后再说", new UpdateManagerDismissListener(this)).show();
	}

	void showDownloadDialog() {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		downloadDialog = new AlertDialog.Builder(context).setTitle("软件版本更新").setView(progressBar)
				.setNegativeButton("取消", new UpdateManagerCancelListener(this)).show();
		// The thread starts only after downloadDialog is assigned, so installApk always has a
		// dialog to dismiss.
		new Thread(new UpdateManagerDownloadRunnable(this)).start();
	}

	void installApk() {
		// Dismissed before the file check, so the dialog closes even when no package was saved.
		downloadDialog.dismiss();
		File apkFile = new File(saveFileName);
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
