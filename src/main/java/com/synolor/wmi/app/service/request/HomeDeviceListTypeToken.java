/*
 * Captures List<HomeDevice> as a reflected Type via its generic superclass, used by
 * HomeDeviceListCallback for Gson.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HomeDevice;

import java.util.List;

class HomeDeviceListTypeToken extends TypeToken<List<HomeDevice>> {
    final HomeDeviceListCallback owner;
    
    HomeDeviceListTypeToken(HomeDeviceListCallback owner) {
        this.owner = owner;
    }
}
