package com.synolor.wmi.app.ui.fragmentactivity;

import android.support.v4.view.ViewPager;

import com.synolor.wmi.app.BaseActivity;

/**
 * Page changes of the family-share tabs. Unlike the family tabs, this header has no right button
 * to show or hide, and the tab strip highlights the page itself, so nothing more is needed.
 */
class SharePageChangeListener implements ViewPager.OnPageChangeListener {

	SharePageChangeListener(BaseActivity owner) {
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
