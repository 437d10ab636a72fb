/*
 * Handles the add button of the device type list, reaching the fragment through the
 * EquipmentTypeHandler's owner. The guard blocks only when AppState.family is non-null with an
 * empty id, and then shows a toast.
 */
package com.synolor.wmi.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.SelectDeviceTypeActivity;
import com.synolor.wmi.app.utils.StringUtils;

/**
 * Opens the device type picker, behind the same family guard.
 */
class EquipmentTypeAddClickListener implements View.OnClickListener {

	/**
	 * The owner of this handler supplies both the context for the toast and the fragment that
	 * launches the picker.
	 */
	final TabEquipmentTypeFragment.EquipmentTypeHandler handler;

	EquipmentTypeAddClickListener(TabEquipmentTypeFragment.EquipmentTypeHandler equipmenttypehandler)
	{
		super();
		handler = equipmenttypehandler;
	}

	@Override
	public void onClick(View v)
	{
		// A null family passes straight through to the picker.
		if(AppState.family != null && StringUtils.isEmpty(AppState.family.getFamilyId()))//如果没有家庭先创建家庭
		{
			Toast.makeText(handler.owner.context, "\u8bf7\u5148\u521b\u5efa\u5bb6\u5ead", Toast.LENGTH_SHORT).show();
			return;
		} else
		{
			Intent intent = new Intent(handler.owner.context, SelectDeviceTypeActivity.class);
			// The picker's result returns to the owner's onActivityResult with request code 1.
			handler.owner.startActivityForResult(intent, 1);
			return;
		}
	}
}
