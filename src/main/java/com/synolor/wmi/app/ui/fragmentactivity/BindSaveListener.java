/*
 * Turns a header click on the router bind screen into a call to the activity's submitBind.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

class BindSaveListener implements HeaderLayout.HeaderClickListener
{
	final RouterBindActivity	activity;

	BindSaveListener(RouterBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		activity.submitBind();
	}
}
