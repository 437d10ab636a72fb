/*
 * Handles a tap on a scene page of MainFragment. The position within the current page becomes an
 * index into fragment.scenarios, and that scene is passed to SceneDetailActivity as the
 * wmiScenarioDto extra.
 */
package com.synolor.wmi.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.adapter.ScenePageAdapter;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;

class MainSceneItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Supplies the current page number; the grid position i counts only within that page.
	 */
	private final ScenePageAdapter adapter;
	final MainFragment fragment;

	MainSceneItemClickListener(MainFragment mainfragment, ScenePageAdapter scenepageadapter)
	{
		super();
		fragment = mainfragment;
		adapter = scenepageadapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Pages hold two scenes each. For example, page 1 at position 0 gives scenarios index
		// 2.
		i = adapter.getPage() * 2 + i;
		Intent intent = new Intent(fragment.activity, SceneDetailActivity.class);
		// The computed index must be below the size of scenarios; a last page holding one scene
		// has only position 0.
		intent.putExtra("wmiScenarioDto", fragment.scenarios.get(i));
		fragment.startActivity(intent);
	}
}
