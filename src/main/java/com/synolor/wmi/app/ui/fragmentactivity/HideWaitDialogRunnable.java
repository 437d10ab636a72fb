/*
 * Dismisses the fan screen's wait dialog; it is a Runnable so it can be posted to the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class HideWaitDialogRunnable implements Runnable
{
	final RmFanActivity	activity;

	HideWaitDialogRunnable(RmFanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.waitDialog.dismiss();
	}
}
