/*
 * Advances three placeholder progress icons by 2 on each tick until data is flagged as present.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ProgressUpdateRunnable implements Runnable {

	private final PowerConsumptionRefreshTask task;
	
	ProgressUpdateRunnable(PowerConsumptionRefreshTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (!task.activity.hasData) {
			task.activity.powerIcon.addProgress(2);
			task.activity.growthIcon.addProgress(2);
			task.activity.averageIcon.addProgress(2);
			// Only the power icon's progress ends the loop. Once it reaches at least 40, hasData
			// stops further steps; from 0 that takes 20 ticks.
			if (task.activity.powerIcon.getProgress() >= 40) {
				task.activity.hasData = true;
			}
		}
	}

}
