/*
 * Opens the device popup for the fan screen on a header click. The popup gets the activity's
 * handler and device and is kept in devicePopup.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.DevicePopup;

class FanHeaderListener implements HeaderLayout.HeaderClickListener
{
	final RmFanActivity	activity;

	FanHeaderListener(RmFanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		activity.devicePopup = new DevicePopup(activity.context, activity.handler, activity.device);
	}
}
