/*
 * Serves a fixed list of GridViews as ViewPager pages. Each page object is the GridView itself: it
 * is added to the container when created and removed when destroyed, so isViewFromObject only
 * compares identities.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Pages of the main screen's scene grids, one GridView per page.
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private final ArrayList<GridView> gridViews;

	/**
	 * The context is not kept. The list is held by reference, so after it changes
	 * notifyDataSetChanged is needed before the pager sees the new page count.
	 */
	public MyViewPagerAdapter(Context context, ArrayList<GridView> gridViews) {
		this.gridViews = gridViews;
	}

	@Override
	public int getCount() {
		return gridViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(gridViews.get(position));
		return gridViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
