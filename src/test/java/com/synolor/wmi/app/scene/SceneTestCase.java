/*
 * Base for the scene tests. Before each test it resets both simulated Broadlink devices, logs in,
 * and sets the current family. It registers the RM and SP devices and two appliances on the
 * server, then stores a learned code through the app's own API so the air conditioner has a
 * command to pick. The helpers build the screens and wait for their loads. scene() seeds a
 * two-step scene and returns its intent. detail() and edit() wait out wait dialogs, and
 * pickCommand drives the command picker. sceneId is only set once scene() has run.
 */
package com.synolor.wmi.app.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.WmiScenarioDto;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.SceneAddCodeActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneEditActivity;
import com.synolor.wmi.stub.SeniorDevices;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.broadlink.networkapi.NetworkAPI;

/** A signed-in user of family "F1": an air conditioner (ac) on the infrared box RM with its "开机" key learned, a lamp (lamp) on the plug SP. */
abstract class SceneTestCase extends ServerTestCase {
	static final String FAMILY = "F1";
	static final String RM = "b4:43:0d:38:1a:01";
	static final String SP = "b4:43:0d:5c:2b:02";
	/**
	 * Stored below as the air conditioner's code for key "0_1".
	 */
	static final String POWER_ON = "2600aa0101";
	String ac;
	String lamp;
	/**
	 * Null until scene() runs.
	 */
	String sceneId;

	@Before
	public void home() {
		// These device records live in NetworkAPI rather than in the test, so every field is reset
		// before each test.
		for (String mac : new String[] {RM, SP}) {
			NetworkAPI.device(mac).joined = true;
			NetworkAPI.device(mac).online = true;
			NetworkAPI.device(mac).status = 0;
			NetworkAPI.device(mac).lastSent = null;
		}
		logIn();
		// A family with only familyId set, built through Gson.
		AppState.family = new Gson().fromJson("{\"familyId\":\"" + FAMILY + "\"}", Family.class);
		seed(RM, "客厅遥控", SeniorDevices.RM);
		seed(SP, "书房插座", SeniorDevices.SP);
		// The air conditioner is linked to RM through "infraredMac", the lamp to SP through
		// "plugMac".
		ac = server.homeDevices.addDevice(FAMILY, "", "空调", "1");
		server.homeDevices.link(ac, "infraredMac", RM);
		lamp = server.homeDevices.addDevice(FAMILY, "", "台灯", "11");
		server.homeDevices.link(lamp, "plugMac", SP);
		// The air conditioner's remote record on RM; its id is what editRemoteControlCode needs.
		String remoteId = server.remotes.remote(ac, RM).get("id").getAsString();
		try {
			// Goes through the app's API, not straight to the server, and any exception is
			// rethrown as an AssertionError so a setup failure fails the test.
			ApiHolder.getRemoteCodeApi().editRemoteControlCode(new Handler(Looper.getMainLooper()), LOGIN, remoteId, "0_1", POWER_ON);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// The call answers asynchronously, so setup only ends once the server holds the code.
		waitFor(() -> server.remotes.code(ac, "0_1") != null);
	}

	/**
	 * Registers a device record (mac, name, type, family) on the server under LOGIN.
	 */
	private void seed(String mac, String name, int type) {
		JsonObject device = new JsonObject();
		device.addProperty("mac", mac);
		device.addProperty("name", name);
		device.addProperty("type", type);
		device.addProperty("familyId", FAMILY);
		server.seniorDevices.add(LOGIN, device);
	}

	/** On SceneAddCodeActivity: taps the appliance at this grid position, then the command with this name; returns the step handed back. */
	static Intent pickCommand(Intent start, int device, String command) {
		SceneAddCodeActivity screen = Robolectric.buildActivity(SceneAddCodeActivity.class, start).setup().get();
		// The appliance grid fills asynchronously; deviceAdapter stays null until then.
		waitFor(() -> screen.deviceAdapter != null);
		GridView grid = (GridView) screen.findViewById(R.id.userGridView);
		grid.performItemClick(null, device, device);
		// Tapping an appliance opens a dialog listing its commands; the test waits until that list
		// exists.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list) != null);
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
		// The first item equal to command is tapped, and the screen's result intent is returned; a
		// missing command fails with an AssertionError.
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			if (options.getAdapter().getItem(i).equals(command)) {
				options.performItemClick(null, i, i);
				return shadowOf(screen).getResultIntent();
			}
		}
		throw new AssertionError("no command " + command);
	}

	/** Seeds the scene "回家模式": the lamp switched on, then the air conditioner; returns the intent that opens it on this screen. */
	Intent scene(Class<?> screen) {
		sceneId = server.scenes.addScene(FAMILY, "回家模式");
		// The lamp step is added first, then the air conditioner's, and edit lists show them in
		// that order.
		server.scenes.addStep(LOGIN, sceneId, lamp, "0");
		server.scenes.addStep(LOGIN, sceneId, ac, "3");
		JsonObject scene = new JsonObject();
		scene.addProperty("id", sceneId);
		scene.addProperty("name", "回家模式");
		// The DTO carries only id and name.
		return with(screen).putExtra("wmiScenarioDto", new Gson().fromJson(scene, WmiScenarioDto.class));
	}

	static Intent started(Activity activity, Class<?> screen) {
		// The next started intent is taken off the queue, so a second call sees the one after it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void header(Activity screen) {
		// The header's right button: new scene on the list, save on the edit screen, and "more" on
		// the detail screen.
		screen.findViewById(R.id.header_layout_rightview_container).performClick();
	}

	/** SceneDetailActivity on the seeded scene, once both its loads (onCreate, onResume) are answered. */
	SceneDetailActivity detail() {
		SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class, scene(SceneDetailActivity.class)).setup().get();
		// A hidden dialog alone could also be seen before the second load begins; the 300 ms floor
		// gives that load time to start.
		long settled = System.currentTimeMillis() + 300;
		waitFor(() -> !detail.waitDialog.isShowing() && System.currentTimeMillis() > settled);
		return detail;
	}

	static SceneEditActivity edit(Intent intent) {
		SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, intent).setup().get();
		waitFor(() -> !edit.waitDialog.isShowing());
		return edit;
	}

	/** On SceneDetailActivity: taps the header's "more", then this item of its popup. */
	static void popup(Activity detail, int item) {
		header(detail);
		// The popup is found as the application's latest popup window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	static Intent with(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}
}
