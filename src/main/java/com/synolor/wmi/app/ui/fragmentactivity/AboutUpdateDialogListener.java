/*
 * Holds a reference to AboutActivity and overrides a(int) with an empty body, so every call to it
 * returns at once and changes no state.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.umeng.update.a_2;

class AboutUpdateDialogListener implements a_2 {
	final AboutActivity owner;

	AboutUpdateDialogListener(AboutActivity owner) {
		this.owner = owner;
	}

	@Override
	public void a(int i) {

	}

}
