/*
 * Opens a channel settings screen for the device at a fixed list position. It chooses the screen
 * by device type and passes the device's MAC under the "mac" extra.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;

import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class ChannelDeviceListener implements ActionSheetDialog.OnSheetItemClickListener
{
	final RmListActivity			activity;
	private final int				position;

	ChannelDeviceListener(RmListActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(int index)
	{
		// Type 10024 opens the plug channel screen, and types 10002 and 10108 open the infrared
		// channel screen; any other type does nothing. The device is read from the list again on
		// each access, so position must still be valid when the item is clicked.
		if (((HerSeniorDeviceDto)activity.devices.get(position)).getType() == 10024) {
			Intent chlIntent = new Intent(activity.context, ChannelPlugActivity.class);
			chlIntent.putExtra("mac", ((HerSeniorDeviceDto)activity.devices.get(position)).getMac());
			// Both branches use request code 0, so the result handler cannot tell them apart by
			// code.
			activity.startActivityForResult(chlIntent, 0);
		} else if ((((HerSeniorDeviceDto)activity.devices.get(position)).getType() == 10002)
				|| (((HerSeniorDeviceDto)activity.devices.get(position)).getType() == 10108)) {
			Intent chlIntent = new Intent(activity.context, ChannelInfraredActivity.class);
			chlIntent.putExtra("mac", ((HerSeniorDeviceDto)activity.devices.get(position)).getMac());
			activity.startActivityForResult(chlIntent, 0);
		}
	}
}
