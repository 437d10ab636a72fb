/*
 * Opens the cloud AC screen for a remote whose download URL comes from the cloud library's first
 * match for a code. It checks the power and temperature codes the screen builds and sends, and the
 * codes it stores on the server. It also checks that relearning the swing key leaves the sleep
 * key's code unchanged, both in the screen state and in its local database.
 */
package com.synolor.wmi.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.RmAcData;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcYunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RmAcYunActivityTest extends RemoteTestCase {

	@Test
	public void sendsKeysEncodedFromTheCloudLibrary() throws Exception {
		// Takes the URL from the first entry of the "match" array that CloudCondition returns for
		// this code.
		String url = JsonParser.parseString(new CloudCondition().a("2600a10155")).getAsJsonObject()
				.getAsJsonArray("match").get(0).getAsJsonObject().get("download_url").getAsString();
		server.remotes.save("格力_YB0F2", "1", RM, "d1", url, "0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RmAcYunActivity.class);
		intent.putExtra("homeDevice", appliance("d1", "1", RM, ""));
		RmAcYunActivity activity = Robolectric.buildActivity(RmAcYunActivity.class, intent).setup().get();
		waitForLicenceRefusal();

		// requestDeviceStatus follows the refused licence step, and after it the screen uploads
		// its power codes "0_0" and "0_1".
		callBehindLicence(activity, "requestDeviceStatus");
		waitFor(() -> server.remotes.code("d1", "0_1") != null);
		assertEquals("2600a101010000001b", server.remotes.code("d1", "0_0"));
		assertEquals("2600a101000000001b", server.remotes.code("d1", "0_1"));

		activity.findViewById(R.id.btn_ac_power).performClick();
		waitFor(() -> NetworkAPI.device(RM).lastSent != null);
		// The first power tap sends the "0_0" code.
		assertEquals("2600a101010000001b", NetworkAPI.device(RM).lastSent);
		activity.findViewById(R.id.btn_ac_tem_add).performClick();
		waitFor(() -> "2600a101010000021c".equals(NetworkAPI.device(RM).lastSent));

		// A learned swing code is not what the sleep key sends; the sleep code is kept.
		waitFor(() -> "2600a101010000021c".equals(((RmAcData) field(activity, "acData")).getBtn_ac_tem_add()));
		relearn(activity, R.id.btn_ac_wind);
		NetworkAPI.pressKey("2600b00b");
		waitFor(() -> learningDialogGone(activity));
		activity.findViewById(R.id.iv_ac_sleep_toggle).performClick();
		// The sleep send is recognised as the first code sent that is not the temperature code.
		waitFor(() -> !"2600a101010000021c".equals(NetworkAPI.device(RM).lastSent));
		String sleep = NetworkAPI.device(RM).lastSent;
		assertNotEquals("2600b00b", sleep);
		Selector<RmAcData> row = Selector.from(RmAcData.class).where("homeDeviceId", "=", "d1");
		// Waits until the screen state has taken the sleep code before reading the database, then
		// checks that the stored row for d1 holds the same code.
		waitFor(() -> sleep.equals(((RmAcData) field(activity, "acData")).getIv_ac_sleep_toggle()));
		RmAcData stored = ((DbUtils) field(activity, "dbUtils")).findFirst(row);
		assertEquals(sleep, stored.getIv_ac_sleep_toggle());
	}
}
