/*
 * TypeToken subclass that gives Gson the HerEnergyRouteDto type, through getType, for
 * FamilyRouteCallback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerEnergyRouteDto;

class FamilyRouteType extends TypeToken<HerEnergyRouteDto> {

	final FamilyRouteCallback owner;
	
	FamilyRouteType(FamilyRouteCallback owner) {
		this.owner = owner;
	}
}
