/*
 * Handles the header back button of EquipmentFragment by calling e() on the slidingMenu of the
 * fragment's activity, which must be a MainFragmentActivity or the cast throws.
 */
package com.synolor.wmi.app.fragment;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class EquipmentHeaderBackListener implements HeaderLayout.BackListener {

	final EquipmentFragment fragment;

	EquipmentHeaderBackListener(EquipmentFragment equipmentfragment)
	{
		super();
		fragment = equipmentfragment;
	}

	@Override
	public void onBackClick()
	{
		((MainFragmentActivity)fragment.activity).slidingMenu.e();
	}
}
