/*
 * Positive button of the clear-messages dialog. It calls clearMessages on the MessageFragment,
 * reached through the MessageHeaderClearListener that built the dialog.
 */
package com.synolor.wmi.app.fragment;

import android.content.DialogInterface;

class MessageClearConfirmListener implements DialogInterface.OnClickListener {

	final MessageHeaderClearListener listener;

	MessageClearConfirmListener(MessageHeaderClearListener messageheaderclearlistener)
	{
		super();
		listener = messageheaderclearlistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		listener.fragment.clearMessages();
	}
}
