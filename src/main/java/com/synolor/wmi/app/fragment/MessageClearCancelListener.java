/*
 * Negative button of the clear-messages dialog built by MessageHeaderClearListener. Its body is
 * empty, so cancelling leaves the messages untouched.
 */
package com.synolor.wmi.app.fragment;

import android.content.DialogInterface;

class MessageClearCancelListener implements DialogInterface.OnClickListener {

	final MessageHeaderClearListener listener;

	MessageClearCancelListener(MessageHeaderClearListener messageheaderclearlistener)
	{
		super();
		listener = messageheaderclearlistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
