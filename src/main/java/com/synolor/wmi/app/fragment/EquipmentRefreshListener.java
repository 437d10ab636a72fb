/*
 * Pull-to-refresh listener for a ScrollView that ignores the refresh view argument and calls the
 * owning fragment's loadRoutes.
 */
package com.synolor.wmi.app.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EquipmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final TabEquipmentFragment owner;
	EquipmentRefreshListener(TabEquipmentFragment fragment){
		this.owner=fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> arg0) {
		owner.loadRoutes();
	}

}
