/*
 * OK-button handler of the no-Wi-Fi alert; its onClick performs no action of its own.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class WifiAlertOkListener implements View.OnClickListener
{
	final RmListAddDeviceListener	owner;

	WifiAlertOkListener(RmListAddDeviceListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
	}
}
