/*
 * Either sends a stored infrared code or, when there is none, starts learning one and polls for
 * the learned result once a second. The timer and task it creates are kept on the activity, so
 * later runs reuse them.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.util.Timer;

class CommandRunnable implements Runnable {
	
	private final String pollKey;
	
	private final String command;
	
	final RmAcCustomActivity activity;
	
	CommandRunnable(RmAcCustomActivity activity, String command, String pollKey) {
		this.activity = activity;
		this.command = command;
		this.pollKey = pollKey;
	}

	@Override
	public void run() {
		if (command == null) {
			// No stored code: start learning and poll for the result every second
			if (activity.rmService.study() != null) {
				activity.showBasicDialog();
				// The task and timer are created only when absent. The timer is a daemon, so it
				// does not keep the process alive.
				if (activity.timerTask == null) {
					activity.timerTask = new ResultPollTask(this, pollKey);
				}
				if (activity.timer == null) {
					activity.timer = new Timer(true);
				}
				// The first poll runs at once, then every 1000 ms.
				activity.timer.schedule(activity.timerTask, 0L, 1000L);
			}
		} else {
			activity.refreshView();
			activity.rmService.send(command);
			activity.hideLoading();
		}
	}
	
}
