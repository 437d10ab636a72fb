/*
 * Captures List<HerSeniorDeviceDto> as a reflected Type via its generic superclass, for Gson in
 * SeniorDeviceListCallback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;

import java.util.List;

class SeniorDeviceListTypeToken extends TypeToken<List<HerSeniorDeviceDto>> {
    final SeniorDeviceListCallback owner;
    
    SeniorDeviceListTypeToken(SeniorDeviceListCallback owner) {
        this.owner = owner;
    }
}
