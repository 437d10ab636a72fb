package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerSeniorDeviceGroupDto;

import java.util.List;

// Gson type token for a list of senior device groups
class SeniorGroupListToken extends TypeToken<List<HerSeniorDeviceGroupDto>> {
    final SeniorGroupListCallback owner;

    /**
     * The subclass keeps List<HerSeniorDeviceGroupDto> at runtime, so Gson builds typed elements.
     */
    SeniorGroupListToken(SeniorGroupListCallback seniorGroupListCallback) {
        this.owner = seniorGroupListCallback;
    }
}
