/*
 * Click listener for the remote list whose onClick has no effect of its own.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class RmListNoopClickListener implements View.OnClickListener
{
	final RmListActivity	activity;

	RmListNoopClickListener(RmListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}
}
