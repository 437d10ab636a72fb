/*
 * Gson type token for List<WmiScenarioDto>, taken from the superclass argument; the constructor
 * only stores the callback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiScenarioDto;

import java.util.List;

class ScenarioListType  extends TypeToken<List<WmiScenarioDto>> {


    final ScenarioListCallback callback;

    ScenarioListType(ScenarioListCallback callback) {
        this.callback = callback;
    }
}
