/*
 * Negative-button handler for the confirm dialog built by DeleteUserHeaderListener. It does
 * nothing itself, so pressing the button sends no request.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class CancelDeleteUserListener implements DialogInterface.OnClickListener {
	final DeleteUserHeaderListener owner;

	CancelDeleteUserListener(DeleteUserHeaderListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
