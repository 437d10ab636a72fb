/*
 * Starts the rotate animation on the fan blade image; it is a Runnable for the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class StartFanAnimationRunnable implements Runnable
{
	final RmFanActivity	activity;

	StartFanAnimationRunnable(RmFanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.fanLeavesImage.startAnimation(activity.rotateAnimation);
	}
}
