/*
 * Handles an action-sheet tap for a device row in ConfigListActivity. It picks the screen and
 * request code from the device's type. The chosen device is shared through
 * TldApplication.seniorDevice and is also passed in the intent.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.os.Bundle;

import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class DeviceTypeSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
	final ConfigListItemClickListener owner;

	DeviceTypeSheetListener(ConfigListItemClickListener owner, int index) {
		this.owner = owner;
		// Row position captured when the sheet is built; which is never read.
		this.index = index;
	}
	private final int index;

	@Override
	public void onItemClick(int which) {
		// Set before the type check, so it changes even for types that open no screen.
		TldApplication.seniorDevice = owner.listActivity.devices.get(index);
		// types 10002 and 10108 share the request code 10002
		if (owner.listActivity.devices.get(index).getType() == 10002
				|| owner.listActivity.devices.get(index).getType() == 10108) {
			Intent intent = new Intent(owner.listActivity.context,
					InfraredSignActivity.class);
			Bundle bundle = new Bundle();
			// InfraredSignActivity reads the device under the "HerSeniorDeviceDto" key.
			bundle.putSerializable("HerSeniorDeviceDto",
					owner.listActivity.devices.get(index));
			intent.putExtras(bundle);
			owner.listActivity.startActivityForResult(intent,
					10002);
		} else if (owner.listActivity.devices.get(index).getType() == 10024) {
			Intent intent = new Intent(owner.listActivity.context,
					InfraredSignActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("HerSeniorDeviceDto",
					owner.listActivity.devices.get(index));
			intent.putExtras(bundle);
			// A type other than 10002, 10108 or 10024 falls through both branches, and nothing is
			// started.
			owner.listActivity.startActivityForResult(intent,
					10024);
		}
	}

}
