/*
 * A tap on MainFragment's top list selects that position. It updates the adapter's selection, sets
 * the static MainFragment.selectedIndex, which MainNetworkReceiver also reads, and redraws
 * homeViewFragment for the same index.
 */
package com.synolor.wmi.app.fragment;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {

	final MainFragment fragment;

	MainItemClickListener(MainFragment mainfragment)
	{
		super();
		fragment = mainfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View arg1, int i, long l)
	{
		if(fragment.homeTopAdapter.getSelectedPosition() != i)
			fragment.homeTopAdapter.setSelectedPosition(i);
		MainFragment.selectedIndex = i;
		// This redraws even when the tapped position was already selected.
		fragment.homeTopAdapter.notifyDataSetChanged();
		fragment.homeViewFragment.updateView(i);
	}
}
