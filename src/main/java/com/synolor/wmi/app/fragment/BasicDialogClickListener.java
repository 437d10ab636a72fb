package com.synolor.wmi.app.fragment;

import android.view.View;

/**
 * Forwards any click to the owning dialog's callback, ignoring the view.
 */
class BasicDialogClickListener implements View.OnClickListener{
	final BasicDialogFragment owner;
	BasicDialogClickListener(BasicDialogFragment dialog) {
		this.owner=dialog;
	}

	@Override
	public void onClick(View arg0) {
		owner.callback.onCancel();
	}

}
