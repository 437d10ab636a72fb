/*
 * Shows the fan screen's wait dialog; it is a Runnable for the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ShowWaitDialogRunnable implements Runnable
{
	final RmFanActivity	activity;

	ShowWaitDialogRunnable(RmFanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.waitDialog.show();
	}
}
