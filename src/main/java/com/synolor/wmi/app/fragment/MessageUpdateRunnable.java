/*
 * Refreshes MessageFragment's message list. It loads the messages, hands them to the adapter, asks
 * MainFragmentActivity to refresh its unread count, puts a count in the header, and shows the list
 * in place of the empty-data layout.
 */
package com.synolor.wmi.app.fragment;

import android.view.View;

import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class MessageUpdateRunnable implements Runnable {

	final MessageFragment fragment;

	MessageUpdateRunnable(MessageFragment messagefragment)
	{
		super();
		fragment = messagefragment;
	}

	@Override
	public void run()
	{
		fragment.loadMessages();
		fragment.adapter.setMessages(fragment.messages);
		((MainFragmentActivity)fragment.activity).refreshUnreadCount();
		// The header count comes from queryMessages, not from the loaded list. A null result
		// leaves the header text as it was.
		if(fragment.queryMessages() != null)
		{
			fragment.headerLayout.setLeftTextView((new StringBuilder("\u6D88\u606F(")).append(fragment.queryMessages().size()).append(")").toString());
		}
		// The list is shown even when the load produced no messages.
		fragment.nullDataLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
	}
}
