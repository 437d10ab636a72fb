/*
 * Shows a short toast on the application context when run. Each run shows one more toast.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.widget.Toast;

class ExitToastRunnable implements Runnable {
	final MainFragmentActivity owner;

	ExitToastRunnable(MainFragmentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.getApplicationContext(), "再按一次退出程序",
				Toast.LENGTH_SHORT).show();
	}

}
