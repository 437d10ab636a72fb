package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HomeDevice;

import java.util.List;

// Gson type token for a list of home devices
class HomeDeviceListToken extends TypeToken<List<HomeDevice>> {
    final HomeDeviceCallback owner;

    /**
     * The subclass keeps List<HomeDevice> at runtime, so Gson builds typed elements.
     */
    HomeDeviceListToken(HomeDeviceCallback homeDeviceCallback) {
        this.owner = homeDeviceCallback;
    }
}
