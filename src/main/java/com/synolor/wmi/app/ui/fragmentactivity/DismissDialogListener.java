/*
 * Closes the photo-source dialog without taking any other action.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	
	private final PersonalInfoActivity activity;
	
	DismissDialogListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.albumDialog.dismiss();
	}

}
