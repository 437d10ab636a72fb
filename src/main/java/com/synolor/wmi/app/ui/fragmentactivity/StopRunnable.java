/*
 * Dismisses the wait dialog. It is a Runnable, so it can be posted to the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class StopRunnable implements Runnable {
	
	private final RmAcCustomActivity activity;
	
	StopRunnable(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waitDialog.dismiss();
	}

}
