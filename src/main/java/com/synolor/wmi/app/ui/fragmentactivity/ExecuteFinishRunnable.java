/*
 * Runs on the UI thread after a scenario run ends, restoring the execute label on the button and
 * clearing the executing flag.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ExecuteFinishRunnable implements Runnable
{
	final ScenarioExecuteRunnable	runnable;

	ExecuteFinishRunnable(ScenarioExecuteRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void run()
	{
		runnable.activity.executeButton.setText("执行");
		runnable.activity.executing = false;
	}
}
