/*
 * Holds a reference to MainFragmentActivity and overrides a() with an empty body, so nothing
 * happens when it is called.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuOpenedListener implements SlidingMenu.d {
	final MainFragmentActivity owner;

	MenuOpenedListener(MainFragmentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void a() {

	}
}
