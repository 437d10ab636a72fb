/*
 * Pull-to-refresh listener for a ScrollView in MainFragment. Each pull-down gesture calls the
 * fragment's refreshDevices.
 */
package com.synolor.wmi.app.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MainRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final MainFragment fragment;

	MainRefreshListener(MainFragment mainfragment)
	{
		super();
		fragment = mainfragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshview)
	{
		fragment.refreshDevices();
	}
}
