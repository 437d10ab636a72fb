/*
 * Takes the ViewPager's page-change listener, builds one equal-width TextView tab per adapter
 * page, and keeps the highlighted tab in step with the pager. Pager events reach this class first;
 * it updates the tabs and then passes all three callbacks on to the listener given by
 * setOnPageChangeListener. setViewPager needs a pager that already has an adapter. An outside
 * listener must be given here, because setting one on the pager replaces this one.
 */
package com.synolor.wmi.app.myview.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs titled from the pager adapter's getPageTitle. Tapping a tab shows its page; the
 * current page's tab is highlighted. Page changes are passed on to the listener given.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// ViewPager.setOnPageChangeListener holds a single listener, so this replaces any listener
		// already on the pager.
		pager.setOnPageChangeListener(this);
		// Removes old tabs, so calling this again does not add a second set.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of the index for the click listener to capture.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row evenly among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Highlights the page already showing, which need not be page 0.
		selectTab(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void selectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// The current tab gets one colour and the selected state; every other tab gets the
			// grey and is deselected.
			tab.setTextColor(i == position ? Color.rgb(46, 158, 79) : Color.rgb(102, 102, 102));
			tab.setSelected(i == position);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are updated before the outside listener is told, so it sees the new highlight.
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
