package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

/**
 * Turns a tap on the sex switch into a "1" or "0" code and saves the profile. The current nickname
 * and photo are sent unchanged.
 */
class CheckedToggleListener implements View.OnClickListener {
	
	private final PersonalInfoActivity activity;
	
	CheckedToggleListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.sexSwitch.isChecked()) {
			activity.sex = "1";
		} else {
			activity.sex = "0";
		}
		activity.updateUserInfo(activity.nickName, activity.photoBase64, activity.sex);
	}

}
