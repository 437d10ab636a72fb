/*
 * Stops the fan blade image's animation; it is a Runnable so it can be posted to the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ClearFanAnimationRunnable implements Runnable
{
	final RmFanActivity	activity;

	ClearFanAnimationRunnable(RmFanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.fanLeavesImage.clearAnimation();
	}
}
