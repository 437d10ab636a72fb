/*
 * Refreshes the scene adapter with the detail list after a step has stored its result, on the UI
 * thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ScenarioItemDoneRunnable implements Runnable
{
	final ScenarioExecuteRunnable	runnable;

	ScenarioItemDoneRunnable(ScenarioExecuteRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void run()
	{
		runnable.activity.scenarioAdapter.setDetails(runnable.activity.scenarioDetails);
	}
}
