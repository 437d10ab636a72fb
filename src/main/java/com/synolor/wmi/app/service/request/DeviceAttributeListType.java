/*
 * Subclassing TypeToken captures the generic type List<DeviceAttributeEntity>, which getType hands
 * to Gson so each list element is built as that class.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.DeviceAttributeEntity;

import java.util.List;

class DeviceAttributeListType extends TypeToken<List<DeviceAttributeEntity>> {

	final DeviceAttributeCallback owner;
	
	DeviceAttributeListType(DeviceAttributeCallback owner) {
		this.owner = owner;
	}
}
