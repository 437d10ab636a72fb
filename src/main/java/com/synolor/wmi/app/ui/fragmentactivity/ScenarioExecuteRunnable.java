/*
 * Runs the scenario's steps in order on a worker thread and posts progress to the UI thread after
 * each step.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.model.WmiScenarioDetailDto;

class ScenarioExecuteRunnable implements Runnable
{
	final SceneDetailActivity	activity;

	ScenarioExecuteRunnable(SceneDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.resetResults();
		for (WmiScenarioDetailDto detail : activity.scenarioDetails) {
			// Clearing executing stops the loop before the next step. executingIndex is increased
			// first, so the highlight and executeDetail get the same index.
			if (!activity.executing) break;
			activity.executingIndex += 1;
			activity.runOnUiThread(new ScenarioItemStartRunnable(this));

			String execRes = activity.executeDetail(activity.executingIndex, detail);
			detail.setExecuteRes(execRes);
			activity.runOnUiThread(new ScenarioItemDoneRunnable(this));
		}
		// Posted even when the loop stops early.
		activity.runOnUiThread(new ExecuteFinishRunnable(this));
	}
}
