/*
 * Handles the header back button of FoundFragment by calling e() on the slidingMenu of the
 * fragment's activity, which must be a MainFragmentActivity or the cast throws.
 */
package com.synolor.wmi.app.fragment;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class FoundHeaderBackListener implements HeaderLayout.BackListener {

	final FoundFragment fragment;

	FoundHeaderBackListener(FoundFragment foundfragment)
	{
		super();
		fragment = foundfragment;
	}

	@Override
	public void onBackClick()
	{
		((MainFragmentActivity)fragment.activity).slidingMenu.e();
	}
}
