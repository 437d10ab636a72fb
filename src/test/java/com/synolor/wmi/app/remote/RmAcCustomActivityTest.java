/*
 * Runs the custom AC remote screen for a remote whose temperature key already has a code on the
 * server. It checks that this key sends that code and that relearning the power key stores and
 * sends the new code. It also checks that, with the box offline, a tap only shows a toast and the
 * screen stays open.
 */
package com.synolor.wmi.app.remote;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.RmAcCustomData;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcCustomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RmAcCustomActivityTest extends RemoteTestCase {

	@Test
	public void learnsAKeySavesItAndSendsIt() throws Exception {
		// Saves a custom remote for device d3 on the RM box; its id is needed to store a key code
		// under it.
		String remoteId = server.remotes.save("自定义遥控", "1", RM, "d3", "", "1");
		ApiHolder.getRemoteCodeApi().editRemoteControlCode(new Handler(Looper.getMainLooper()), LOGIN, remoteId, "1_0", "2600c3aa");
		// Waits until the code is stored, so the screen finds it when it loads its codes.
		waitFor(() -> server.remotes.code("d3", "1_0") != null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RmAcCustomActivity.class);
		intent.putExtra("homeDevice", appliance("d3", "1", RM, ""));
		RmAcCustomActivity activity = Robolectric.buildActivity(RmAcCustomActivity.class, intent).setup().get();
		waitForLicenceRefusal();
		// The screen gets to requestCodeList only after the parse library step, which is refused
		// here, so the test calls it directly.
		callBehindLicence(activity, "requestCodeList");

		// read back from the server: the temperature key sends the code saved there
		waitFor(() -> "2600c3aa".equals(((RmAcCustomData) field(activity, "customData")).getBtn_ac_tem_add()));
		activity.findViewById(R.id.btn_ac_tem_add).performClick();
		// lastSent on the simulated box holds the code of the most recent send.
		waitFor(() -> "2600c3aa".equals(NetworkAPI.device(RM).lastSent));

		relearn(activity, R.id.btn_ac_power);
		NetworkAPI.pressKey("2600c3bb");
		// The relearned power key is stored under "0_1", apart from the temperature key's "1_0".
		waitFor(() -> "2600c3bb".equals(server.remotes.code("d3", "0_1")));
		activity.findViewById(R.id.btn_ac_power).performClick();
		waitFor(() -> "2600c3bb".equals(NetworkAPI.device(RM).lastSent));

		// the box goes offline: the learned key says so and the screen stays
		NetworkAPI.device(RM).online = false;
		activity.findViewById(R.id.btn_ac_power).performClick();
		waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}
