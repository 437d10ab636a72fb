/*
 * Timer task that asks the remote service for a learned code and saves it under the fan state key.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import com.google.gson.JsonObject;

import java.util.TimerTask;

class FanCodePollTask extends TimerTask
{
	final FanCommandRunnable			runnable;
	private final String				stateKey;

	FanCodePollTask(FanCommandRunnable runnable, String stateKey)
	{
		this.runnable = runnable;
		this.stateKey = stateKey;
	}

	@Override
	public void run()
	{
		JsonObject codeResult = runnable.activity.rmService.code();
		// A null result means no code was captured on this tick. Handler message 1 is still sent
		// on every tick, with or without a code.
		if (codeResult != null) {
			String capturedCode = codeResult.get("data").getAsString();
			runnable.activity.saveKeyCode(stateKey, capturedCode);
		}
		Message msg = new Message();
		msg.what = 1;
		runnable.activity.handler.sendMessage(msg);
	}
}
