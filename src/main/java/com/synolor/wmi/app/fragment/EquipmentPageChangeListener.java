package com.synolor.wmi.app.fragment;

import android.support.v4.view.ViewPager;

import com.synolor.wmi.app.FragmentBase;

/**
 * Page changes of the appliance tabs. The header's add button serves every page and the tab strip
 * highlights the page itself, so a page change needs nothing more here.
 */
class EquipmentPageChangeListener implements ViewPager.OnPageChangeListener {

	EquipmentPageChangeListener(FragmentBase owner) {
	}

	@Override
	public void onPageSelected(int index) {
	}

	@Override
	public void onPageScrolled(int index, float percent, int shift) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
