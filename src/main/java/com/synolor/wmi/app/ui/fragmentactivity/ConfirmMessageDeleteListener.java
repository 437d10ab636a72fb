/*
 * Positive-button handler for MessageDeleteHeaderListener's dialog. It calls into the activity two
 * owners up.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class ConfirmMessageDeleteListener implements DialogInterface.OnClickListener {
	final MessageDeleteHeaderListener owner;

	ConfirmMessageDeleteListener(MessageDeleteHeaderListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// owner.owner is the MessageContentActivity, and deleteMessage does the actual work.
		owner.owner.deleteMessage();
	}
}
