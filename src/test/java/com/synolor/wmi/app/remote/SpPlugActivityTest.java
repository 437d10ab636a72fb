/*
 * Opens the plug screen for a stub appliance and checks its status label. The label reads off at
 * first, then on after the switch is tapped, while the stub device's status becomes 1; when the
 * stub device is offline, the label shows the offline text.
 */
package com.synolor.wmi.app.remote;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.SpPlugActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SpPlugActivityTest extends RemoteTestCase {

	private SpPlugActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpPlugActivity.class);
		intent.putExtra("homeDevice", appliance("d2", "2", "", SP));
		SpPlugActivity activity = Robolectric.buildActivity(SpPlugActivity.class, intent).setup().get();
		waitForLicenceRefusal();
		return activity;
	}

	@Test
	public void switchesThePlugOnAndReadsItBack() {
		SpPlugActivity activity = open();
		TextView state = activity.findViewById(R.id.plug_status);
		// The label is awaited only after startTimer() has been called; the first test stops the
		// timer again at its end.
		activity.startTimer();
		waitFor(() -> "关".equals(state.getText().toString()));
		activity.findViewById(R.id.light_switch_control).performClick();
		waitFor(() -> "开".equals(state.getText().toString()));
		assertEquals(1, NetworkAPI.device(SP).status);
		activity.stopTimer();
	}

	@Test
	public void offlinePlugIsShownOffline() {
		// Set before open(), so the device is already offline when the screen is built.
		NetworkAPI.device(SP).online = false;
		SpPlugActivity activity = open();
		TextView state = activity.findViewById(R.id.plug_status);
		activity.startTimer();
		waitFor(() -> "设备不在线".equals(state.getText().toString()));
	}
}
