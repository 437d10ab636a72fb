package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.DevicePopup;

/**
 * Opens the device picker popup for the current home device when the header is tapped. Each tap
 * builds a new popup, which replaces pickerView.
 */
class RmAcCustomHeaderListener implements HeaderLayout.HeaderClickListener {
	
	private final RmAcCustomActivity activity;
	
	RmAcCustomHeaderListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.pickerView = new DevicePopup(
				activity.context, activity.handler,
				activity.homeDevice);
	}

}
