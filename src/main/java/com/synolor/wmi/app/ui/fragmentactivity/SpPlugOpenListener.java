/*
 * Opens the plug screen for the device at a given list position. It passes the device's MAC as
 * plugMac and 2 as the title extra.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;

import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class SpPlugOpenListener implements ActionSheetDialog.OnSheetItemClickListener
{
	final RmListActivity			activity;
	private final int				position;

	SpPlugOpenListener(RmListActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(int index)
	{
		Intent intent = new Intent(activity, SpPlugActivity.class);
		intent.putExtra("plugMac", ((HerSeniorDeviceDto)activity.devices.get(position)).getMac());
		intent.putExtra("title", 2);
		// Started without a request code, so this screen returns no result to the list.
		activity.startActivity(intent);
	}
}
