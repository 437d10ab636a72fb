/*
 * Shows the right header button of FamilyTabActivity on page 0 and hides it on page 1. Scroll
 * callbacks are left empty.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final FamilyTabActivity owner;

	TabPageChangeListener(FamilyTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int index) {
		if (index == 1) {
			// Pages other than 0 and 1 leave the button as it was.
			owner.headerLayout.getRighImageButton().setVisibility(View.GONE);
		} else if (index == 0) {
			owner.headerLayout.getRighImageButton().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int index, float percent, int shift) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
