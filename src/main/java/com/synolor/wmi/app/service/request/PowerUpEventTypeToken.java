package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerEventPowerUp;

/**
 * Subclassing TypeToken lets Gson read the type HerEventPowerUp at runtime.
 */
class PowerUpEventTypeToken extends TypeToken<HerEventPowerUp> {
    final PowerUpEventCallback callback;

    PowerUpEventTypeToken(PowerUpEventCallback callback) {
        this.callback = callback;
    }
}
