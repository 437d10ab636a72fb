/*
 * Timer task for TabFamilyEditFragment. Each run posts a message with what 2 to the fragment's
 * handler, so the handling runs on that handler's thread, not the Timer thread.
 */
package com.synolor.wmi.app.fragment;

import android.os.Message;

import java.util.TimerTask;

class FamilyEditRefreshTask extends TimerTask {

	final TabFamilyEditFragment fragment;

	FamilyEditRefreshTask(TabFamilyEditFragment tabfamilyeditfragment)
	{
		super();
		fragment = tabfamilyeditfragment;
	}

	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 2;
		fragment.handler.sendMessage(message);
	}
}
