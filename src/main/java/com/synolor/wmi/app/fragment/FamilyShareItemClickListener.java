/*
 * Forwards each item click, with all four arguments unchanged, to the fragment's onShareItemClick,
 * so that method alone decides how positions and ids are used.
 */
package com.synolor.wmi.app.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item taps in the share list open the usage history (TabFamilyShareFragment.onShareItemClick).
 */
class FamilyShareItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Package-visible, so the fragment can be reached from this listener.
	 */
	final TabFamilyShareFragment fragment;

	FamilyShareItemClickListener(TabFamilyShareFragment tabfamilysharefragment)
	{
		super();
		fragment = tabfamilysharefragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		fragment.onShareItemClick(adapterview, view, i, l);
	}
}
