/*
 * Checks that the smart-device list shows each device saved to the account by name, with a state
 * icon that depends on whether the device answers on the LAN.
 */
package com.synolor.wmi.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.RmListActivity;
import com.synolor.wmi.stub.SeniorDevices;

import org.junit.Test;

import cn.com.broadlink.networkapi.NetworkAPI;

/** The account's infrared boxes and plugs, each with its state on the LAN. */
public class DeviceListTest extends DeviceTestCase {

	@Test
	public void listsTheSavedDevicesWithTheirOnlineState() {
		// The plug is seeded before the remote, yet the asserts below find the remote in row 0, so
		// rows do not follow seeding order.
		seed(SP, "书房插座", SeniorDevices.SP);
		seed(RM, "客厅遥控", SeniorDevices.RM);
		// Only the plug is taken off line, so its row must get the off-line icon while the online
		// box gets the local one.
		NetworkAPI.device(SP).online = false;

		RmListActivity screen = list(2);
		ListView rows = (ListView) screen.findViewById(R.id.listview);
		// the empty-state tip and its add button stand in null_data, hidden while the list has rows
		assertFalse(screen.findViewById(R.id.button).isShown());
		assertEquals("客厅遥控", ((TextView) rows.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
		assertEquals("书房插座", ((TextView) rows.getChildAt(1).findViewById(R.id.device_name)).getText().toString());
		ImageView remote = (ImageView) rows.getChildAt(0).findViewById(R.id.device_state);
		ImageView plug = (ImageView) rows.getChildAt(1).findViewById(R.id.device_state);
		// The state icons become visible later than the rows are drawn, so the drawables are
		// compared only once both show.
		waitFor(() -> remote.getVisibility() == View.VISIBLE && plug.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.s_local, shadowOf(remote.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.s_off_line, shadowOf(plug.getDrawable()).getCreatedFromResId());
	}
}
