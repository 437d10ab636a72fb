/*
 * Captures List<HerHomeDeviceForSeniorDeviceDto> as a reflected Type through its generic
 * superclass, for Gson in HerHomeDeviceListCallback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerHomeDeviceForSeniorDeviceDto;

import java.util.List;

class HerHomeDeviceListTypeToken extends TypeToken<List<HerHomeDeviceForSeniorDeviceDto>> {
    final HerHomeDeviceListCallback owner;

    HerHomeDeviceListTypeToken(HerHomeDeviceListCallback owner) {
        this.owner = owner;
    }
}
