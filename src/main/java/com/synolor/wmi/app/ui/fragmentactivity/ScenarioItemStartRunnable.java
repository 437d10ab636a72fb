/*
 * Highlights the running step by setting the adapter's selected position to the activity's
 * executingIndex, on the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ScenarioItemStartRunnable implements Runnable
{
	final ScenarioExecuteRunnable	runnable;

	ScenarioItemStartRunnable(ScenarioExecuteRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void run()
	{
		runnable.activity.scenarioAdapter.setSelectedPosition(runnable.activity.executingIndex);
	}
}
