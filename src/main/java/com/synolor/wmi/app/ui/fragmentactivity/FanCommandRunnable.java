/*
 * Learns or sends a fan remote code. With no code it starts learning and polls for the capture;
 * with a code it sends it and applies the power state.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.util.Timer;

class FanCommandRunnable implements Runnable
{
	final RmFanActivity			activity;
	private final String		code;
	private final String		stateKey;

	FanCommandRunnable(RmFanActivity activity, String code, String stateKey)
	{
		this.activity = activity;
		this.code = code;
		this.stateKey = stateKey;
	}

	@Override
	public void run()
	{
		if (code == null) {
			if (activity.rmService.study() != null) {
				activity.showBasicDialog();
				// The task and the timer are created only when missing and are kept on the
				// activity.
				if (activity.timerTask == null) {
					activity.timerTask = new FanCodePollTask(this, stateKey);
				}
				if (activity.timer == null) {
					activity.timer = new Timer(true);
				}
				// A zero delay makes the first poll run at once, then every 1000 ms.
				activity.timer.schedule(activity.timerTask, 0L, 1000L);
			}
		} else {
			activity.showLearning();
			activity.rmService.send(code);
			activity.showReady();
			activity.applyPowerState(stateKey);
		}
	}
}
