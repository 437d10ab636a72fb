package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.ListPowerUp;

/**
 * Subclassing TypeToken lets Gson read the type ListPowerUp at runtime.
 */
class PowerUpEventTypeToken extends TypeToken<ListPowerUp> {
    final PowerUpEventCallback callback;

    PowerUpEventTypeToken(PowerUpEventCallback callback) {
        this.callback = callback;
    }
}
