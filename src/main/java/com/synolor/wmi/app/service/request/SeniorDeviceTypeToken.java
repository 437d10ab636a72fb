/*
 * Subclasses TypeToken to keep List<HerSeniorDeviceDto> at runtime for Gson; the stored callback
 * is not read by this class.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;

class SeniorDeviceTypeToken extends TypeToken<java.util.List<HerSeniorDeviceDto>> {
    final SeniorDeviceListCallback2 callback;

    SeniorDeviceTypeToken(SeniorDeviceListCallback2 callback) {
        this.callback = callback;
    }
}
