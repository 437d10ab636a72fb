/*
 * A tap on a message in MessageFragment's list marks it read with read_flag 1 and saves it through
 * the fragment's dbUtils. The message then opens in MessageContentActivity as the messageEntity
 * extra, with request code 2.
 */
package com.synolor.wmi.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.ui.fragmentactivity.MessageContentActivity;

import java.io.Serializable;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageFragment fragment;

	MessageItemClickListener(MessageFragment messagefragment)
	{
		super();
		fragment = messagefragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View arg1, int i, long l)
	{
		// Positions are offset by one: the row at i maps to messages index i - 1, so i 1 is the
		// first message.
		try
		{
			((MessageEntity)fragment.messages.get(i - 1)).setRead_flag(1);
			fragment.dbUtils.update(fragment.messages.get(i - 1));
		}
		catch(DbException dbexception)
		{
			// A database failure is only printed. The message still opens, with read_flag already
			// set in memory.
			dbexception.printStackTrace();
		}
		Intent intent = new Intent(fragment.activity, MessageContentActivity.class);
		intent.putExtra("messageEntity", (Serializable)fragment.messages.get(i - 1));
		fragment.startActivityForResult(intent, 2);
	}
}
