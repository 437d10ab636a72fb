/*
 * Each tick asks the remote service for a learned code and stores it under the key given at
 * creation. The tick then notifies the activity's handler.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import com.google.gson.JsonObject;

import java.util.TimerTask;

class ResultPollTask extends TimerTask {
	
	private final String resultKey;
	
	private final CommandRunnable owner;
	
	ResultPollTask(CommandRunnable owner, String resultKey) {
		this.owner = owner;
		this.resultKey = resultKey;
	}

	@Override
	public void run() {
		JsonObject resultObject = owner.activity.rmService.code();
		// A null result means nothing has been learned yet, so nothing is stored on this tick.
		if (resultObject != null) {
			String command = resultObject.get("data").getAsString();
			owner.activity.applyCodeData(resultKey, command);
		}
		// The message with what = 1 is sent on every tick, whether or not a code arrived.
		Message msg = new Message();
		msg.what = 1;
		owner.activity.handler.sendMessage(msg); 
	}
}
