/*
 * Negative-button handler for the confirm dialog built by MessageDeleteHeaderListener. It does
 * nothing itself, so the message is kept.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class CancelMessageDeleteListener implements DialogInterface.OnClickListener {
	final MessageDeleteHeaderListener owner;

	CancelMessageDeleteListener(MessageDeleteHeaderListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
