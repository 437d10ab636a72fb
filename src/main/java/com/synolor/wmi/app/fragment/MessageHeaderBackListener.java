/*
 * Handles the header back button of MessageFragment by calling e() on the slidingMenu of the
 * fragment's activity, which must be a MainFragmentActivity or the cast throws.
 */
package com.synolor.wmi.app.fragment;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class MessageHeaderBackListener implements HeaderLayout.BackListener {

	final MessageFragment fragment;

	MessageHeaderBackListener(MessageFragment messagefragment)
	{
		super();
		fragment = messagefragment;
	}

	@Override
	public void onBackClick()
	{
		((MainFragmentActivity)fragment.activity).slidingMenu.e();
	}
}
