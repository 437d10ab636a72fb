/*
 * Opens plug selection from the empty remote screen with request code 12, unlike the infrared
 * path's 11, and passes no extras.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class RmEmptyPlugListener implements ActionSheetDialog.OnSheetItemClickListener
{
	final RmEmptyActivity	activity;

	RmEmptyPlugListener(RmEmptyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index)
	{
		Intent selectPlugIntent = new Intent(activity.context, SelectPlugActivity.class);
		activity.startActivityForResult(selectPlugIntent, 12);
	}
}
