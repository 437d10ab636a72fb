/*
 * Subclasses Gson's TypeToken so that getType yields the full generic type List<DeviceTypeEntity>.
 * With that type, Gson builds DeviceTypeEntity elements instead of untyped maps.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.DeviceTypeEntity;

import java.util.List;

class DeviceTypeListToken extends TypeToken<List<DeviceTypeEntity>> {

	final DeviceTypesCallback owner;
	
	DeviceTypeListToken(DeviceTypesCallback owner) {
		super();
		this.owner = owner;
	}

}
