/*
 * Captures List<RouteSwitch> as a reflected Type via its generic superclass, used by
 * RouteSwitchListCallback for Gson.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.RouteSwitch;

import java.util.List;

class RouteSwitchListTypeToken extends TypeToken<List<RouteSwitch>> {
    final RouteSwitchListCallback owner;

    RouteSwitchListTypeToken(RouteSwitchListCallback owner) {
        this.owner = owner;
    }
}
