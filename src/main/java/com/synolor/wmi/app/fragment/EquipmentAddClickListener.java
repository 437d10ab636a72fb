/*
 * Handles a click on the route list's add button. It opens the device type picker from the
 * handler's owner, unless AppState.family exists with an empty id, in which case it shows a toast
 * instead.
 */
package com.synolor.wmi.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.SelectDeviceTypeActivity;
import com.synolor.wmi.app.utils.StringUtils;

class EquipmentAddClickListener implements View.OnClickListener {

	final TabEquipmentFragment.RouteListHandler handler;

	EquipmentAddClickListener(TabEquipmentFragment.RouteListHandler route_listhandler)
	{
		super();
		handler = route_listhandler;
	}

	@Override
	public void onClick(View v)
	{
		// A null family skips this guard and goes straight to the picker.
		if(AppState.family != null && StringUtils.isEmpty(AppState.family.getFamilyId()))//没有家庭则需要先创建家庭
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
