/*
 * A timer task that runs on the timer's background thread and posts the progress update to the UI
 * thread, because that update changes views.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.util.TimerTask;

class PowerConsumptionRefreshTask extends TimerTask {
	
	final PowerConsumptionActivity activity;
	
	PowerConsumptionRefreshTask(PowerConsumptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ProgressUpdateRunnable(this));
	}

}
