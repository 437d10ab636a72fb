/*
 * Opens the fan remote screen and learns the second speed key by long-pressing it. It then checks
 * that the learned code is stored on the server under "fan2_0" and is sent when the key is tapped.
 */
package com.synolor.wmi.app.remote;

import android.content.Intent;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.RmFanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RmFanActivityTest extends RemoteTestCase {

	@Test
	public void longPressLearnsAFanKeyAndTapSendsIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RmFanActivity.class);
		intent.putExtra("homeDevice", appliance("d6", "5", RM, ""));
		RmFanActivity activity = Robolectric.buildActivity(RmFanActivity.class, intent).setup().get();
		waitForLicenceRefusal();
		// startLearning follows the refused licence step. The test waits until it has set
		// remoteControl before long-pressing a key.
		callBehindLicence(activity, "startLearning");
		waitFor(() -> field(activity, "remoteControl") != null);

		relearn(activity, R.id.btn_fan_number2);
		NetworkAPI.pressKey("2600f002");
		waitFor(() -> "2600f002".equals(server.remotes.code("d6", "fan2_0")));
		activity.findViewById(R.id.btn_fan_number2).performClick();
		waitFor(() -> "2600f002".equals(NetworkAPI.device(RM).lastSent));
	}
}
