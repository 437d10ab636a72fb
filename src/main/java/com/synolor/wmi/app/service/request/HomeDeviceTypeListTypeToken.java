/*
 * Captures List<HomeDeviceType> as a reflected Type through its generic superclass, for Gson in
 * HomeDeviceTypeListCallback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HomeDeviceType;

import java.util.List;

class HomeDeviceTypeListTypeToken extends TypeToken<List<HomeDeviceType>> {
    final HomeDeviceTypeListCallback owner;
    
    HomeDeviceTypeListTypeToken(HomeDeviceTypeListCallback owner) {
        this.owner = owner;
    }
}
