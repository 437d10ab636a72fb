/*
 * On a header click, creates a device popup for the switch screen's home device with a null
 * handler and stores it in helper.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.DevicePopup;

class SpSwitchAddListener implements HeaderLayout.HeaderClickListener
{
	final RmSpSwitchActivity	activity;

	SpSwitchAddListener(RmSpSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		activity.helper = new DevicePopup(activity.context, null, activity.homeDevice);
	}
}
