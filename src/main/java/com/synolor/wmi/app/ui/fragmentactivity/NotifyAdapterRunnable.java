/*
 * Tells the scene detail adapter that its data changed; it is a Runnable for the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class NotifyAdapterRunnable implements Runnable
{
	final SceneDetailActivity	activity;

	NotifyAdapterRunnable(SceneDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.scenarioAdapter.notifyDataSetChanged();
	}
}
