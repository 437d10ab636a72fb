/*
 * Runnable that sends a modify-device request through the senior service. Model, category and
 * company come from a JSON object; every other field comes from the device. Its one difference
 * from ModifyDeviceOtherTask is which service it calls.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.google.gson.JsonObject;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

class ModifyDeviceTask implements Runnable {
	final ConfigListActivity activity;

	ModifyDeviceTask(ConfigListActivity activity, JsonObject json,
			HerSeniorDeviceDto device) {
		this.activity = activity;
		this.json = json;
		this.device = device;
	}

	private final JsonObject json;
	private final HerSeniorDeviceDto device;

	@Override
	public void run() {
		// Gson's get returns null for a missing key, so a JSON object without "model", "category"
		// or "company" throws NullPointerException here before any request.
		String model = json.get("model").getAsString();
		String category = json.get("category").getAsString();
		String company = json.get("company").getAsString();

		try {
			ApiHolder.getSeniorService().modifyDevice(activity.handler,AppState.familyPrefix,
					device.getSeniorDeviceId() + "", device.getName(),
					model, category, company, device.getMac(),
					device.getId() + "", device.getPassword() + "",
					device.getLantime() + "", device.isLock() + "",
					device.getKey(), device.getType() + "",
					device.getSubdevice() + "", device.getLanaddr(),
					AppState.family.getFamilyId());
		} catch (ApiException e) {
			// Failures are only printed, with no UI feedback. Any reply goes through
			// activity.handler to the activity.
			e.printStackTrace();
		}
	}

}
