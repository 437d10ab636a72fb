/*
 * Closes the photo-source dialog and then starts the camera capture.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class DismissThenRunListener implements View.OnClickListener {

	private final PersonalInfoActivity activity;
	
	DismissThenRunListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.albumDialog.dismiss();
		activity.takePhoto();
	}

}
