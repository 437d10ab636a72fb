/*
 * Gives the device tests a common starting point and helpers. Before each test it resets the four
 * simulated devices' flags, logs in, sets the current family and makes the connectivity and Wi-Fi
 * services report a connected Wi-Fi network. The helpers seed account devices on the server, open
 * the device list once it has settled, tap a row's sheet item, check which screen was started,
 * press a screen's save header and read private fields by reflection. Tests chain them: seed, then
 * list, then sheet, then started to build the next screen.
 */
package com.synolor.wmi.app.device;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.RmListActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import cn.com.broadlink.networkapi.NetworkAPI;

/** A signed-in user of family "F1" on Wi-Fi; the simulated LAN has an RM box (RM) and a plug (SP) on line, one more of each waiting for set-up. */
abstract class DeviceTestCase extends ServerTestCase {
	/**
	 * Every seeded device carries this family id, the same one home() puts into AppState.family.
	 */
	static final String FAMILY = "F1";
	static final String RM = "b4:43:0d:38:1a:01";
	static final String SP = "b4:43:0d:5c:2b:02";
	static final String RM_NEW = "b4:43:0d:38:1a:03";
	static final String SP_NEW = "b4:43:0d:5c:2b:04";

	@Before
	public void home() {
		// The flags are reset each run so that a test changing them, such as taking SP off line,
		// does not change what the next test starts from; only RM and SP begin joined, and all
		// four begin online.
		for (String mac : new String[] {RM, SP, RM_NEW, SP_NEW}) {
			NetworkAPI.device(mac).joined = mac.equals(RM) || mac.equals(SP);
			NetworkAPI.device(mac).online = true;
		}
		logIn();
		// Only familyId is in the JSON, so every other field of the Family keeps Gson's default
		// for its type.
		AppState.family = new Gson().fromJson("{\"familyId\":\"" + FAMILY + "\"}", Family.class);
		// The active network is reported as connected Wi-Fi (type TYPE_WIFI, available, state
		// CONNECTED).
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A new DhcpInfo has all fields zero; only the gateway is set before it is handed to the
		// WifiManager shadow.
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0101a8c0;
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
	}

	/**
	 * Stores a device record for LOGIN under FAMILY; type takes a SeniorDevices constant, such as
	 * SeniorDevices.RM or SeniorDevices.SP.
	 */
	void seed(String mac, String name, int type) {
		JsonObject device = new JsonObject();
		device.addProperty("mac", mac);
		device.addProperty("name", name);
		device.addProperty("type", type);
		device.addProperty("familyId", FAMILY);
		server.seniorDevices.add(LOGIN, device);
	}

	/** The smart-device list once both of its queries (onCreate, onResume) are answered and its rows drawn. */
	static RmListActivity list(int rows) {
		// visible() attaches the window, which the ListView needs before it lays out rows.
		RmListActivity list = Robolectric.buildActivity(RmListActivity.class).setup().visible().get();
		ListView listView = (ListView) list.findViewById(R.id.listview);
		// Matching the row count alone could return after the first of the two queries; also
		// requiring 300 ms to pass lets the second answer land before rows are populated.
		long settled = System.currentTimeMillis() + 300;
		waitFor(() -> listView.getAdapter().getCount() == rows && System.currentTimeMillis() > settled);
		// Populating lays out the child views, so callers can reach rows through getChildAt.
		shadowOf(listView).populateItems();
		return list;
	}

	/** Taps a row, then the item of its sheet with this text. */
	static void sheet(RmListActivity list, int row, String item) {
		ListView listView = (ListView) list.findViewById(R.id.listview);
		// The same row value is used as the view, the position and the id; row counts among the
		// laid-out children, as list() left them.
		listView.performItemClick(listView.getChildAt(row), row, row);
		// The sheet is taken to be the latest dialog shown, and its items are matched by their
		// text, with the first match winning.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		// When no item has that text the test fails, rather than going on with nothing clicked.
		throw new AssertionError("no sheet item " + item);
	}

	static Intent started(android.app.Activity activity, Class<?> screen) {
		// getNextStartedActivity removes the intent from the queue, so a second call returns the
		// screen started after it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		// Class names are compared, so the test fails if a different screen was started.
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void save(android.app.Activity screen) {
		// The save action is the right-hand container of the header.
		View save = screen.findViewById(R.id.header_layout_rightview_container);
		save.performClick();
	}

	/** A field of a screen that the screen keeps to itself. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		try {
			// getDeclaredField looks only in the owner's own class, so a field declared in a
			// superclass throws here and ends as an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
