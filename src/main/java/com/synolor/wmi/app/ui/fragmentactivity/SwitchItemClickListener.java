/*
 * Opens the switch edit screen for the tapped row of the router's switch list. It passes that
 * switch as the herswitch extra and asks for a result with request code 0.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SwitchItemClickListener implements AdapterView.OnItemClickListener
{
	final RouterManagementActivity	activity;

	SwitchItemClickListener(RouterManagementActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity.context, RouterEditSubActivity.class);
		intent.putExtra("herswitch", activity.switchList.get(position));
		activity.startActivityForResult(intent, 0);
	}
}
