/*
 * Gson TypeToken subclass whose getType reports List<HomeDevice>, used by DeviceListCallbackAlt
 * for the unrelated device list.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HomeDevice;

import java.util.List;

class UnrelatedDeviceListTokenAlt extends TypeToken<List<HomeDevice>> {
	final DeviceListCallbackAlt owner;

	UnrelatedDeviceListTokenAlt(DeviceListCallbackAlt owner) {
		this.owner = owner;
	}
}
