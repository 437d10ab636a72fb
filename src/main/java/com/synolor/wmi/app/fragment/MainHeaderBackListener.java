/*
 * Handles the header back button of MainFragment by calling e() on the slidingMenu of the
 * fragment's activity, which must be a MainFragmentActivity or the cast throws.
 */
package com.synolor.wmi.app.fragment;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class MainHeaderBackListener implements HeaderLayout.BackListener {

	final MainFragment fragment;

	MainHeaderBackListener(MainFragment mainfragment)
	{
		super();
		fragment = mainfragment;
	}

	@Override
	public void onBackClick()
	{
		((MainFragmentActivity)fragment.activity).slidingMenu.e();
	}
}
