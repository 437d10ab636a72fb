/*
 * Pull-to-refresh listener for a ScrollView in TabEquipmentTypeFragment. Each pull-down gesture
 * calls the fragment's loadDevices.
 */
package com.synolor.wmi.app.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EquipmentTypeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final TabEquipmentTypeFragment fragment;

	EquipmentTypeRefreshListener(TabEquipmentTypeFragment tabequipmenttypefragment)
	{
		super();
		fragment = tabequipmenttypefragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshview)
	{
		// This runs on every pull, including one made while an earlier load is still under way.
		fragment.loadDevices();
	}
}
