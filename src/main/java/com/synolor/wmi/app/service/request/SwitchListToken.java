package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerSwitchForMobileDto;

import java.util.List;

// Gson type token for a list of switches
class SwitchListToken extends TypeToken<List<HerSwitchForMobileDto>> {
    final SwitchListCallback owner;

    /**
     * The subclass keeps List<HerSwitchForMobileDto> at runtime, so Gson builds typed elements.
     */
    SwitchListToken(SwitchListCallback switchListCallback) {
        this.owner = switchListCallback;
    }
}
