package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;

import java.util.List;

// Gson type token for a list of senior devices
class SeniorDeviceListToken extends TypeToken<List<HerSeniorDeviceDto>> {
    final SeniorDeviceListCallback3 owner;

    /**
     * The subclass keeps List<HerSeniorDeviceDto> at runtime, so Gson builds typed elements.
     */
    SeniorDeviceListToken(SeniorDeviceListCallback3 seniorDeviceListCallback3) {
        this.owner = seniorDeviceListCallback3;
    }
}
