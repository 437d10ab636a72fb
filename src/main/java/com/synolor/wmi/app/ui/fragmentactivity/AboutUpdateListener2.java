package com.synolor.wmi.app.ui.fragmentactivity;

import com.umeng.update.a_2;

class AboutUpdateListener2 implements a_2 {
	final AboutActivity owner;

	AboutUpdateListener2(AboutActivity owner) {
		this.owner = owner;
	}

	/**
	 * Empty body: the int argument is ignored, and nothing runs.
	 */
	@Override
	public void a(int i) {

	}

}
