/*
 * Handles the header add button of MainFragment. Each tap builds a new FamilyManagePopup from the
 * fragment, its activity, MainFragmentActivity's static familyList and the fragment's handler2,
 * then stores it in switchListCallback, replacing any earlier popup.
 */
package com.synolor.wmi.app.fragment;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.FamilyManagePopup;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class MainHeaderAddListener implements HeaderLayout.HeaderClickListener {

	final MainFragment fragment;

	MainHeaderAddListener(MainFragment mainfragment)
	{
		super();
		fragment = mainfragment;
	}

	@Override
	public void onClick()
	{
		fragment.switchListCallback = new FamilyManagePopup(fragment, fragment.activity, MainFragmentActivity.familyList, fragment.handler2);
	}
}
