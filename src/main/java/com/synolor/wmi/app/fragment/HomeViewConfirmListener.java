/*
 * Positive button of the switch-off confirmation dialog. It calls queryDeviceState on the
 * HomeViewFragment, reached through the HomeViewSwitchOffClickListener that built the dialog.
 */
package com.synolor.wmi.app.fragment;

import android.content.DialogInterface;

class HomeViewConfirmListener implements DialogInterface.OnClickListener {

	final HomeViewSwitchOffClickListener listener;

	HomeViewConfirmListener(HomeViewSwitchOffClickListener homeviewswitchoffclicklistener)
	{
		super();
		listener = homeviewswitchoffclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		listener.fragment.queryDeviceState();
	}
}
