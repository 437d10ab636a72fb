/*
 * Touch listener for HomeViewFragment that always returns false. It never consumes an event, so
 * the view's own handling still receives every touch.
 */
package com.synolor.wmi.app.fragment;

import android.view.MotionEvent;
import android.view.View;

class HomeViewTouchListener implements View.OnTouchListener {

	final HomeViewFragment fragment;

	HomeViewTouchListener(HomeViewFragment homeviewfragment)
	{
		super();
		fragment = homeviewfragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(event.getAction() != 2 && event.getAction() != 1)
			event.getAction();
		return false;
	}
}
