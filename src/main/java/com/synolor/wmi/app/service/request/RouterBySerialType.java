/*
 * TypeToken subclass that gives Gson the HerEnergyRouterForMobileDto type, through getType, for
 * RouterBySerialCallback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerEnergyRouterForMobileDto;

class RouterBySerialType extends TypeToken<HerEnergyRouterForMobileDto> {

	final RouterBySerialCallback owner;
	
	RouterBySerialType(RouterBySerialCallback owner) {
		this.owner = owner;
	}
}
