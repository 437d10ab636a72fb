/*
 * Downloads the parse library for the fan screen's device away from the UI thread, then posts the
 * result back.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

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
		RmFanActivity activity = (RmFanActivity) fanHandler.activityRef.get();
		// If the reference yields null, nothing is downloaded or reported.
		if (activity == null) {
			return;
		}
		boolean loadResult = BroadLinkUtils.DownloadTheParseLibrary(
				activity.getApplication(), activity.seniorDevice);
		// The boolean result goes to DownloadResultRunnable on the UI thread.
		activity.runOnUiThread(new DownloadResultRunnable(this, loadResult));
	}
}
