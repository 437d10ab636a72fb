/*
 * Timer task that polls for a learned TV code. It stores the code in the matching TV data field,
 * writes the record to the database and ends learning.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.DbException;

import java.util.TimerTask;

class TvCodePollTask extends TimerTask
{
	final TvCommandRunnable				runnable;
	private final int					command;

	TvCodePollTask(TvCommandRunnable runnable, int command)
	{
		this.runnable = runnable;
		this.command = command;
	}

	@Override
	public void run()
	{
		JsonObject codeResult = runnable.activity.rmService.code();
		if (codeResult != null) {
			String capturedCode = codeResult.get("data").getAsString();
			try {
				// Only command 1 maps to a field, the power button. Any other command still writes
				// the unchanged record and cancels learning.
				switch (command) {
				case 1:
					runnable.activity.tvData.setBtn_tv_power(capturedCode);
					break;
				default:
					break;
				}
				runnable.activity.dbUtils.update(runnable.activity.tvData);
				runnable.activity.cancelLearning();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// Handler message 1 is sent on every tick, with or without a code.
		Message msg = new Message();
		msg.what = 1;
		runnable.activity.handler.sendMessage(msg);
	}
}
