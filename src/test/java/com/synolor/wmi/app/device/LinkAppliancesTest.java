/*
 * Links one appliance, created on the server for FAMILY, first to the RM box and then to the SP
 * plug. Each link goes through the channel screen started from the row's sheet. The test checks
 * that the appliance record gains the matching infraredMac and plugMac. The link helper waits for
 * the single unlinked appliance, taps it and saves.
 */
package com.synolor.wmi.app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.ChannelInfraredActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ChannelPlugActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmListActivity;
import com.synolor.wmi.stub.SeniorDevices;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** An appliance linked to the infrared box and to the plug that drive it. */
public class LinkAppliancesTest extends DeviceTestCase {

	@Test
	public void linksAnApplianceToTheBoxAndThePlug() {
		seed(RM, "客厅遥控", SeniorDevices.RM);
		seed(SP, "书房插座", SeniorDevices.SP);
		// The appliance is the family's only one, and link relies on that when it waits for
		// exactly one unlinked item.
		String ac = server.homeDevices.addDevice(FAMILY, "", "空调", "1");
		RmListActivity list = list(2);

		// Row 0 leads to ChannelInfraredActivity and row 1 to ChannelPlugActivity, as the started
		// checks confirm.
		sheet(list, 0, "关联电器");
		link(Robolectric.buildActivity(ChannelInfraredActivity.class, started(list, ChannelInfraredActivity.class)).setup().get());
		assertEquals(RM, server.homeDevices.device(ac).get("infraredMac").getAsString());

		sheet(list, 1, "关联电器");
		link(Robolectric.buildActivity(ChannelPlugActivity.class, started(list, ChannelPlugActivity.class)).setup().get());
		assertEquals(SP, server.homeDevices.device(ac).get("plugMac").getAsString());
	}

	/** Moves the one unlinked appliance into the linked grid and saves. */
	private static void link(Activity channel) {
		GridView others = (GridView) channel.findViewById(R.id.otherGridView);
		waitFor(() -> others.getAdapter().getCount() == 1);
		// Idling the main looper lets the grid lay out its child before getChildAt(0) is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		others.performItemClick(others.getChildAt(0), 0, 0);
		// Running the main looper one second ahead lets delayed work posted by the tap finish
		// before save is pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		save(channel);
		waitFor(channel::isFinishing);
	}
}
