/*
 * Opens the result list with the devices the LAN probe returns, lets its own save stop at the
 * parse-library step, then builds each device's description through RmServiceImpl. The screen's
 * save task for each device is then run by reflection on the UI thread. The screen's devices list
 * and handler are read from private fields, so the tasks act on the same objects the screen shows.
 * The second test takes the plug off line and expects no description and a toast.
 */
package com.synolor.wmi.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.ui.fragmentactivity.ConfigListActivity;
import com.synolor.wmi.stub.SeniorDevices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.networkapi.NetworkAPI;

/**
 * The devices found on the LAN are saved to the account. The parse-library download stays refused
 * (licence server), so the save is tried from behind it: each device's description, then the save task.
 */
public class SaveDevicesTest extends DeviceTestCase {

	@Test
	public void foundDevicesAreSavedToTheAccount() {
		// Only the box is seeded on the account, so the list can take its name from there; the
		// plug has no saved record.
		seed(RM, "客厅遥控", SeniorDevices.RM);
		ConfigListActivity config = found();
		List<HerSeniorDeviceDto> devices = get(config, "devices");
		waitFor(() -> "客厅遥控".equals(devices.get(0).getName()));
		save(config);
		// This toast marks the end of the screen's own save attempt, before the tasks are run by
		// hand.
		waitFor(() -> "下载解析库失败".equals(ShadowToast.getTextOfLatestToast()));

		for (HerSeniorDeviceDto device : devices) {
			// description() takes no device argument, so the static field is set before each call.
			TldApplication.seniorDevice = device;
			JsonObject description = new RmServiceImpl(get(config, "handler")).description();
			// A device of type SP goes through ModifyDeviceOtherTask and any other type through
			// ModifyDeviceTask; the test runs on the main thread, so runOnUiThread runs the task
			// at once.
			config.runOnUiThread(task(device.getType() == SeniorDevices.SP ? "ModifyDeviceOtherTask" : "ModifyDeviceTask",
					config, description, device));
		}
		// The screen finishes after the tasks, and the success toast is the latest one shown.
		waitFor(config::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject remote = server.seniorDevices.byMac(LOGIN, RM);
		assertEquals("客厅遥控", remote.get("name").getAsString());
		assertEquals("RM2", remote.get("model").getAsString());
		JsonObject plug = server.seniorDevices.byMac(LOGIN, SP);
		assertEquals("SPmini", plug.get("name").getAsString());
		assertEquals(FAMILY, plug.get("familyId").getAsString());
		// The plug's key stored on the server is the one the found device carries.
		assertEquals(devices.get(1).getKey(), plug.get("key").getAsString());
	}

	@Test
	public void deviceGoneOffLineIsShownAsSuch() {
		ConfigListActivity config = found();
		List<HerSeniorDeviceDto> devices = get(config, "devices");
		NetworkAPI.device(SP).online = false;
		TldApplication.seniorDevice = devices.get(1);
		Handler handler = get(config, "handler");
		// An off-line device yields no description, and the toast saying so appears afterwards, so
		// it is awaited.
		assertNull(new RmServiceImpl(handler).description());
		waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The list the Wi-Fi set-up opens with what it found: the box and the plug on line. */
	private static ConfigListActivity found() {
		// The result of probeList is copied into an ArrayList so that the Serializable overload of
		// putExtra is chosen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigListActivity.class)
				.putExtra("deviceArrayList", new ArrayList<HerSeniorDeviceDto>(BroadLinkUtils.probeList()));
		return Robolectric.buildActivity(ConfigListActivity.class, intent).setup().get();
	}

	private static Runnable task(String name, ConfigListActivity config, JsonObject description, HerSeniorDeviceDto device) {
		try {
			// The task classes sit in the screen's package and are found by simple name;
			// setAccessible lets a non-public constructor taking the screen, the description and
			// the device be called.
			Constructor<?> constructor = Class.forName("com.synolor.wmi.app.ui.fragmentactivity." + name)
					.getDeclaredConstructor(ConfigListActivity.class, JsonObject.class, HerSeniorDeviceDto.class);
			constructor.setAccessible(true);
			return (Runnable) constructor.newInstance(config, description, device);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
