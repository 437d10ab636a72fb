/*
 * Drives the Wi-Fi set-up screen through Robolectric along two paths. In the first, the device
 * list's add button leads to the type picker, then to the configuration screen, and the found
 * devices are handed to the result list. In the second, a failing run is started straight from an
 * intent. Each screen is built from the intent the previous screen started, taken through the
 * inherited started helper, which also asserts which screen was launched. Work done off the main
 * flow is awaited with waitFor polling a condition.
 */
package com.synolor.wmi.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.CoderDto;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.ui.fragmentactivity.ConfigInfraredActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ConfigListActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmListActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SelectSeniorDeviceTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.com.broadlink.networkapi.NetworkAPI;

/** A type is chosen, the Wi-Fi set-up brings the waiting box onto the LAN, and the boxes found are listed. */
public class AddDeviceTest extends DeviceTestCase {

	@Test
	public void wifiSetUpFindsTheBoxesOfTheChosenType() {
		// list(0) waits for an empty adapter, so the add button clicked here is the one the empty
		// state shows.
		RmListActivity list = list(0);
		list.findViewById(R.id.button).performClick();
		SelectSeniorDeviceTypeActivity types = Robolectric.buildActivity(SelectSeniorDeviceTypeActivity.class,
				started(list, SelectSeniorDeviceTypeActivity.class)).setup().visible().get();
		ExpandableListView groups = (ExpandableListView) types.findViewById(R.id.expandable_list);
		// The adapter arrives asynchronously, and populating before it is set would leave no child
		// rows to click.
		waitFor(() -> groups.getExpandableListAdapter() != null);
		// After populating, getChildAt(1) is the second laid-out row, and item 0 of its grid picks
		// the device type whose set-up screen is started next.
		shadowOf(groups).populateItems();
		((GridView) groups.getChildAt(1).findViewById(R.id.GridView_toolbar)).performItemClick(null, 0, 0);

		// No visible() call here, because the configuration screen is only typed into and clicked,
		// never asked to lay out rows.
		ConfigInfraredActivity config = Robolectric.buildActivity(ConfigInfraredActivity.class,
				started(types, ConfigInfraredActivity.class)).setup().get();
		((EditText) config.findViewById(R.id.ssid_value)).setText("MyHome");
		((EditText) config.findViewById(R.id.pass)).setText("wifi-pass");
		config.findViewById(R.id.submit).performClick();
		// The configuration screen finishes once set-up is over, so the intent it started for the
		// result list is read only after that.
		waitFor(config::isFinishing);

		// The list holds exactly the two RM boxes: RM, which had already joined, comes first, then
		// RM_NEW, which joined during set-up; no plug appears.
		List<HerSeniorDeviceDto> found = (List<HerSeniorDeviceDto>) started(config, ConfigListActivity.class)
				.getSerializableExtra("deviceArrayList");
		assertEquals(2, found.size());
		assertEquals(RM, found.get(0).getMac());
		assertEquals(RM_NEW, found.get(1).getMac());
	}

	@Test
	public void failedWifiSetUpResetsTheScreen() {
		// Starts the set-up screen directly with a plug's type code in the coderDto extra,
		// skipping the list and the type picker.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigInfraredActivity.class)
				.putExtra("coderDto", new Gson().fromJson("{\"code\":\"10024\",\"name\":\"SP mini智能插座\"}", CoderDto.class));
		ConfigInfraredActivity config = Robolectric.buildActivity(ConfigInfraredActivity.class, intent).setup().get();
		((EditText) config.findViewById(R.id.ssid_value)).setText("");
		// The network name was cleared just above, and with it the submit is expected to end in
		// failure rather than a started result screen.
		config.findViewById(R.id.submit).performClick();
		// The screen's private animSet turning null is taken as the sign that it has reset after
		// the failure.
		waitFor(() -> get(config, "animSet") == null);
		assertNull(shadowOf(config).getNextStartedActivity());
		assertFalse(config.isFinishing());
		// The plug that was waiting for set-up is still not joined to the LAN.
		assertFalse(NetworkAPI.device(SP_NEW).joined);
	}
}
