/*
 * Reports the outcome of the parse library download on the UI thread. On success, learning starts
 * on the fan screen; on failure, the wait dialog closes and a download-failed toast is shown.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class DownloadResultRunnable implements Runnable
{
	final LibraryDownloadRunnable			task;
	private final boolean					downloaded;

	DownloadResultRunnable(LibraryDownloadRunnable task, boolean downloaded)
	{
		this.task = task;
		this.downloaded = downloaded;
	}

	@Override
	public void run()
	{
		if (downloaded) {
			((RmFanActivity)task.fanHandler.activityRef.get()).startLearning();
		} else {
			((RmFanActivity)task.fanHandler.activityRef.get()).waitDialog.dismiss();
			((RmFanActivity)task.fanHandler.activityRef.get()).showToast("下载解析库失败");
		}
	}
}
