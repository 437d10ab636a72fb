/*
 * Opens the infrared sign screen for the device at a given list position.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.os.Bundle;

import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

import java.io.Serializable;

class InfraredSignOpenListener implements ActionSheetDialog.OnSheetItemClickListener
{
	final RmListActivity			activity;
	private final int				position;

	InfraredSignOpenListener(RmListActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(int index)
	{
		// Before starting the screen, the position is saved on the activity and the device is also
		// put in the application-wide seniorDevice field.
		activity.selectedPosition = position;
		TldApplication.seniorDevice = (HerSeniorDeviceDto)activity.devices.get(position);

		Intent intent = new Intent(activity.context, InfraredSignActivity.class);
		Bundle bundle = new Bundle();
		// The device is also sent as a Serializable extra; the cast throws ClassCastException if
		// the list element is not Serializable.
		bundle.putSerializable("HerSeniorDeviceDto", (Serializable)activity.devices.get(position));
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}
}
