/*
 * Learns or sends a TV remote code. A null code starts learning and a poll task; any other code is
 * sent at once.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.util.Timer;

class TvCommandRunnable implements Runnable
{
	final RmTvActivity			activity;
	private final String		code;
	private final int			command;

	TvCommandRunnable(RmTvActivity activity, String code, int command)
	{
		this.activity = activity;
		this.code = code;
		this.command = command;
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
					activity.timerTask = new TvCodePollTask(this, command);
				}
				if (activity.timer == null) {
					activity.timer = new Timer(true);
				}
				// The first poll runs after one second, then every 1000 ms.
				activity.timer.schedule(activity.timerTask, 1000L, 1000L);
			}
		} else {
			activity.rmService.send(code);
		}
	}
}
