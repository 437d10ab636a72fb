/*
 * Opens infrared device selection from the empty remote screen and passes the current home device.
 * It uses request code 11, which keeps its result apart from plug selection's 12.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class RmEmptyInfraredListener implements ActionSheetDialog.OnSheetItemClickListener
{
	final RmEmptyActivity	activity;

	RmEmptyInfraredListener(RmEmptyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index)
	{
		Intent selectIrIntent = new Intent(activity.context, SelectInfraredActivity.class);
		selectIrIntent.putExtra("homeDevice", activity.device);
		activity.startActivityForResult(selectIrIntent, 11);
	}
}
