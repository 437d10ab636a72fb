/*
 * Handles the header add button of EquipmentFragment. With a non-empty family id in AppState it
 * opens the device type picker from the fragment; otherwise it asks the fragment to show a toast.
 */
package com.synolor.wmi.app.fragment;

import android.content.Intent;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.SelectDeviceTypeActivity;
import com.synolor.wmi.app.utils.StringUtils;

class EquipmentHeaderAddListener implements HeaderLayout.HeaderClickListener {

	final EquipmentFragment fragment;

	EquipmentHeaderAddListener(EquipmentFragment equipmentfragment)
	{
		super();
		fragment = equipmentfragment;
	}

	@Override
	public void onClick()
	{
		// Precondition: AppState.family must be non-null, because getFamilyId is called on it
		// directly.
		if(!StringUtils.isEmpty(AppState.family.getFamilyId()))
		{
			Intent intent = new Intent(fragment.activity, SelectDeviceTypeActivity.class);
			fragment.startActivityForResult(intent, 1);
			return;
		} else
		{
			fragment.showToast("\u5bb6\u5ead\u4e0d\u5b58\u5728\uff0c\u8bf7\u5148\u521b\u5efa\u5bb6\u5ead");
			return;
		}
	}
}
