/*
 * Shows the data-save-failed toast on the fan screen; it is a Runnable for the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class SaveFailedToastRunnable implements Runnable
{
	final RmFanActivity	activity;

	SaveFailedToastRunnable(RmFanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.showToast("数据保存失败");
	}
}
