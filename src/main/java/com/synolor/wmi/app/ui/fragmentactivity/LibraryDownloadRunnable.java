package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

/**
 * Downloads the parse library off the UI thread and reports the outcome back on the UI thread.
 */
class LibraryDownloadRunnable implements Runnable
{
	final RmFanActivity.FanHandler	fanHandler;

	LibraryDownloadRunnable(RmFanActivity.FanHandler handler)
	{
		this.fanHandler = handler;
	}

	@Override
	public void run()
	{
		// Every activityRef.get() here must still return the running activity.
		boolean loadResult = BroadLinkUtils.DownloadTheParseLibrary(
				((RmFanActivity)fanHandler.activityRef.get()).getApplication(),
				((RmFanActivity)fanHandler.activityRef.get()).seniorDevice);
		((RmFanActivity)fanHandler.activityRef.get())
				.runOnUiThread(new DownloadResultRunnable(this, loadResult));
	}
}
