/*
 * Turns a header click on the switch edit screen into a call to the activity's saveSwitch.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

class EditSaveListener implements HeaderLayout.HeaderClickListener
{
	final RouterEditSubActivity	activity;

	EditSaveListener(RouterEditSubActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		activity.saveSwitch();
	}
}
