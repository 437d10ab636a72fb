/*
 * Carries the reflected List<HerHomeDeviceForSeniorDeviceDto> type that
 * HerHomeDeviceSecondaryListCallback gives Gson, kept in the generic superclass.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerHomeDeviceForSeniorDeviceDto;

import java.util.List;

class HerHomeDeviceSecondaryListTypeToken extends TypeToken<List<HerHomeDeviceForSeniorDeviceDto>> {
    final HerHomeDeviceSecondaryListCallback owner;

    HerHomeDeviceSecondaryListTypeToken(HerHomeDeviceSecondaryListCallback owner) {
        this.owner = owner;
    }
}
