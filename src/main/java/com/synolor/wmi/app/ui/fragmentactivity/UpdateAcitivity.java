/*
 * Opens the update layout and at once has a new UpdateManager, given this activity, check for an
 * update.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.os.Bundle;

import com.synolor.wmi.app.R;

public class UpdateAcitivity extends Activity {
	private UpdateManager updateManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);

		updateManager = new UpdateManager(this);
		updateManager.checkUpdate();

	}
}
