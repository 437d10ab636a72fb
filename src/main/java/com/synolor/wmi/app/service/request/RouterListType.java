/*
 * Subclassing TypeToken captures List<HerEnergyRouterForMobileDto>, so Gson builds each list
 * element as that DTO for UserDevicesCallback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerEnergyRouterForMobileDto;

import java.util.List;

class RouterListType extends TypeToken<List<HerEnergyRouterForMobileDto>> {

	final UserDevicesCallback owner;
	
	RouterListType(UserDevicesCallback owner) {
		this.owner = owner;
	}
}
