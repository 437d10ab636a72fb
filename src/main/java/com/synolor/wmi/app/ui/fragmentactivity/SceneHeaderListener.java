/*
 * On a header click, builds a scene popup from the current scenario and its details and keeps it
 * in zoomHeaderView. A new popup is made on each click.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.ScenePopup;

class SceneHeaderListener implements HeaderLayout.HeaderClickListener
{
	final SceneDetailActivity	activity;

	SceneHeaderListener(SceneDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		activity.zoomHeaderView = new ScenePopup(activity.context, activity.scenario,
				activity.scenarioDetails);
	}
}
