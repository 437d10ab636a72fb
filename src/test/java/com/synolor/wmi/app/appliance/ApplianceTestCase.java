/*
 * home() signs in, makes family F1 current in AppState, binds the first router serial to it and
 * registers an infrared box and a plug under the login, so subclasses call it before touching the
 * server's devices. The static helpers build a bare host activity, assert on and return the next
 * started activity, and build intents carrying a HomeDevice under the extra homeDevice.
 */
package com.synolor.wmi.app.appliance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.stub.Routers;
import com.synolor.wmi.stub.SeniorDevices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A signed-in user whose family "F1" has a router, an infrared box and a plug. */
abstract class ApplianceTestCase extends ServerTestCase {
	static final String FAMILY = "F1";
	/**
	 * Built from the same router serial that home() binds, with the suffix -1.
	 */
	static final String MAIN_SWITCH = Routers.SERIALS[0] + "-1";
	static final String RM_MAC = "b4:43:0d:00:00:01";
	static final String SP_MAC = "b4:43:0d:00:00:02";

	void home() throws Exception {
		logIn();
		AppState.family = new Gson().fromJson("{\"familyId\":\"" + FAMILY + "\"}", Family.class);
		server.routers.bind(FAMILY, Routers.SERIALS[0]);
		server.seniorDevices.add(LOGIN, senior(RM_MAC, "客厅遥控", SeniorDevices.RM));
		server.seniorDevices.add(LOGIN, senior(SP_MAC, "书房插座", SeniorDevices.SP));
	}

	private static JsonObject senior(String mac, String name, int type) {
		JsonObject device = new JsonObject();
		device.addProperty("mac", mac);
		device.addProperty("name", name);
		device.addProperty("type", type);
		device.addProperty("familyId", FAMILY);
		return device;
	}

	/** An appliance as the server lists it. */
	HomeDevice device(String homeDeviceId) {
		// Reads the server's list on every call, so results follow later edits on the server;
		// returns null when no entry has the id.
		for (JsonObject device : server.homeDevices.inFamily(FAMILY)) {
			if (device.get("homeDeviceId").getAsString().equals(homeDeviceId)) {
				return new Gson().fromJson(device, HomeDevice.class);
			}
		}
		return null;
	}

	static FragmentActivity host() {
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	static Intent next(android.app.Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Compares by class name, so a test fails here when a screen starts anything other than
		// the expected activity.
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static Intent with(Class<?> cls, HomeDevice device) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("homeDevice", device);
	}
}
