/*
 * Builds the confirm dialog for deleting a message in MessageContentActivity. The positive button
 * leads to deleteMessage through ConfirmMessageDeleteListener, and the negative button does
 * nothing.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.AlertDialog;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.HeaderLayout;

class MessageDeleteHeaderListener implements HeaderLayout.HeaderClickListener {
	final MessageContentActivity owner;

	MessageDeleteHeaderListener(MessageContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// The builder uses owner.context, not the activity itself, so that context must be able to
		// show a dialog.
		new AlertDialog.Builder(owner.context).setTitle("删除信息？")
				.setMessage("您确定要删除吗？")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定", new ConfirmMessageDeleteListener(this))
				.setNegativeButton("取消", new CancelMessageDeleteListener(this))
				.create().show();
	}
}
