package com.synolor.wmi.app.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item taps in the share list are deliberately ignored.
 */
class FamilyShareItemClickListener implements AdapterView.OnItemClickListener {

	final TabFamilyShareFragment fragment;

	FamilyShareItemClickListener(TabFamilyShareFragment tabfamilysharefragment)
	{
		super();
		fragment = tabfamilysharefragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
	}
}
