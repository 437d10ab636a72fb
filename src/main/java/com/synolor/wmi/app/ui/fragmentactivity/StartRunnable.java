/*
 * Shows the wait dialog. It is a Runnable, so it can be posted to the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class StartRunnable implements Runnable {

	private final RmAcCustomActivity activity;
	
	StartRunnable(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waitDialog.show();
	}

}
