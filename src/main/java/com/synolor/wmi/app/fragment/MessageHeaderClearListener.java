/*
 * Handles the header clear button of MessageFragment. Each tap shows a confirmation AlertDialog
 * built on the fragment's activity. Its positive button calls the fragment's clearMessages through
 * MessageClearConfirmListener, and its negative button does nothing.
 */
package com.synolor.wmi.app.fragment;

import android.app.AlertDialog;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.HeaderLayout;

class MessageHeaderClearListener implements HeaderLayout.HeaderClickListener {

	/**
	 * Package-visible, because the dialog's button listeners call through listener.fragment.
	 */
	final MessageFragment fragment;

	MessageHeaderClearListener(MessageFragment messagefragment)
	{
		super();
		fragment = messagefragment;
	}

	@Override
	public void onClick()
	{
		(new AlertDialog.Builder(fragment.activity)).setTitle("\u6E05\u7A7A\u4FE1\u606F\uFF1F").setMessage("\u60A8\u786E\u5B9A\u8981\u6E05\u7A7A\u5417\uFF1F").setIcon(R.drawable.ic_launcher).setPositiveButton("\u786E\u5B9A", new MessageClearConfirmListener(this)).setNegativeButton("\u53D6\u6D88", new MessageClearCancelListener(this)).create().show();
	}
}
