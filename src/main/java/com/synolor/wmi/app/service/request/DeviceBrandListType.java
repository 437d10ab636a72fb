/*
 * Subclassing TypeToken captures List<DeviceBrandEntity> for Gson, so getType yields the full
 * element type rather than a raw List.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.DeviceBrandEntity;

import java.util.List;

class DeviceBrandListType extends TypeToken<List<DeviceBrandEntity>> {

	final DeviceBrandsCallback owner;
	
	DeviceBrandListType(DeviceBrandsCallback owner) {
		this.owner = owner;
	}
}
