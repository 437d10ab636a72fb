/*
 * Negative button of the switch-off confirmation dialog built by HomeViewSwitchOffClickListener.
 * It only hides the fragment's waitDialog and sends no command.
 */
package com.synolor.wmi.app.fragment;

import android.content.DialogInterface;

class HomeViewCancelListener implements DialogInterface.OnClickListener {

	final HomeViewSwitchOffClickListener listener;

	HomeViewCancelListener(HomeViewSwitchOffClickListener homeviewswitchoffclicklistener)
	{
		super();
		listener = homeviewswitchoffclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		listener.fragment.waitDialog.hide();
	}
}
