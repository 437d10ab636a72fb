/*
 * TypeToken subclass that keeps List<EventPowerUpDto> at runtime so Gson builds typed elements;
 * callback is stored only.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.EventPowerUpDto;

import java.util.List;

class UpgradeEventTypeToken extends TypeToken<List<EventPowerUpDto>> {
    final UpgradeEventCallback callback;

    UpgradeEventTypeToken(UpgradeEventCallback callback) {
        this.callback = callback;
    }
}
