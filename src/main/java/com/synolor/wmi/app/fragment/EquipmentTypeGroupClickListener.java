/*
 * Group click handler for the device type expandable list. Returning true marks every group click
 * as handled, so a tap never expands or collapses a group.
 */
package com.synolor.wmi.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class EquipmentTypeGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final TabEquipmentTypeFragment.EquipmentTypeHandler handler;

	EquipmentTypeGroupClickListener(TabEquipmentTypeFragment.EquipmentTypeHandler equipmenttypehandler)
	{
		super();
		handler = equipmenttypehandler;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3)
	{
		return true;
	}
}
