/*
 * Timer tick for the unbind captcha screen. Each run posts message code 2 to the activity's
 * handler, moving the work off the timer thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
	final RouterUnbindCaptchaActivity	activity;

	CountdownTask(RouterUnbindCaptchaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
