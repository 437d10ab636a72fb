/*
 * Timer task that calls MainFragment.refreshDevices only when AppState.family, which must be
 * non-null, has a non-empty id. It runs on the Timer's own thread.
 */
package com.synolor.wmi.app.fragment;

import java.util.TimerTask;

import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;

class MainRefreshTask extends TimerTask {

	final MainFragment fragment;

	MainRefreshTask(MainFragment mainfragment)
	{
		super();
		fragment = mainfragment;
	}

	@Override
	public void run()
	{
		if(!StringUtils.isEmpty(AppState.family.getFamilyId()))
			fragment.refreshDevices();
	}
}
