/*
 * Checks moving appliances between the grid of those linked to one switch and the grid of the
 * others. After saving, the server holds the new links, and a reopened screen shows the same split
 * with the same linked count.
 */
package com.synolor.wmi.app.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.adapter.DeviceAdapter;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.ChannelSwitchActivity;
import com.synolor.wmi.stub.Routers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Appliances moved between a switch's grid and the others' grid, saved and read back. */
public class ChannelSwitchTest extends ServerTestCase {
	private static final String SWITCH_ID = Routers.SERIALS[0] + "-2";

	@Test
	public void appliancesMovedBetweenTheGridsAreSaved() throws Exception {
		logIn();
		AppState.family = new Gson().fromJson("{\"familyId\":\"F1\"}", Family.class);
		server.routers.bind("F1", Routers.SERIALS[0]);
		// The lamp starts linked to the switch and the TV to none, so the screen opens with one
		// appliance in each grid.
		String lamp = server.homeDevices.addDevice("F1", SWITCH_ID, "台灯", "1");
		String tv = server.homeDevices.addDevice("F1", "", "电视", "2");

		ChannelSwitchActivity channel = open("已关联的电器(1)");
		// The TV moves into the linked grid behind the lamp; then position 0 of the linked grid,
		// the lamp, moves out.
		tap(channel, R.id.otherGridView, 0);
		tap(channel, R.id.userGridView, 0);
		assertEquals("电视", names(channel, R.id.userGridView));
		assertEquals("台灯", names(channel, R.id.otherGridView));
		channel.findViewById(R.id.header_layout_rightview_container).performClick();
		waitFor(channel::isFinishing);
		// Saving wrote an empty switchId for the lamp, now unlinked, and this switch's id for the
		// TV, which is checked after the reopen below.
		assertEquals("", server.homeDevices.device(lamp).get("switchId").getAsString());

		ChannelSwitchActivity again = open("已关联的电器(1)");
		assertEquals("电视", names(again, R.id.userGridView));
		assertEquals("台灯", names(again, R.id.otherGridView));
		assertEquals(SWITCH_ID, server.homeDevices.device(tv).get("switchId").getAsString());
	}

	private static ChannelSwitchActivity open(String related) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelSwitchActivity.class)
				.putExtra("switchId", SWITCH_ID).putExtra("switchName", "照明").putExtra("switchNo", "2");
		ChannelSwitchActivity channel = Robolectric.buildActivity(ChannelSwitchActivity.class, intent).setup().get();
		GridView others = (GridView) channel.findViewById(R.id.otherGridView);
		// Both opens expect exactly one appliance in the others grid, because each time one of the
		// two is outside the switch.
		waitFor(() -> others.getAdapter().getCount() == 1);
		assertEquals(related, ((TextView) channel.findViewById(R.id.related_num)).getText().toString());
		return channel;
	}

	private static void tap(ChannelSwitchActivity channel, int gridId, int position) {
		GridView grid = (GridView) channel.findViewById(gridId);
		// Idling first runs pending work so that getChildAt finds a row; after the click, a second
		// of queued work is run so the move has taken effect before the grids are read.
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(position), position, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String names(ChannelSwitchActivity channel, int gridId) {
		// Names are joined without a separator, so a grid with one item yields just that name.
		DeviceAdapter adapter = (DeviceAdapter) ((GridView) channel.findViewById(gridId)).getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(adapter.getDevice(i).getName());
		}
		return names.toString();
	}
}
