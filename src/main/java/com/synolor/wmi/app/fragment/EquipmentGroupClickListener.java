/*
 * Group click handler for the route list's expandable list. Returning true marks every group click
 * as handled, so a tap never expands or collapses a group.
 */
package com.synolor.wmi.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class EquipmentGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final TabEquipmentFragment.RouteListHandler handler;

	EquipmentGroupClickListener(TabEquipmentFragment.RouteListHandler route_listhandler)
	{
		super();
		handler = route_listhandler;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3)
	{
		return true;
	}
}
