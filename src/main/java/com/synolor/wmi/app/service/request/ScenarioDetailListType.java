/*
 * Gson type token for List<WmiScenarioDetailDto>, taken from the superclass argument; the
 * constructor only keeps the callback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiScenarioDetailDto;

import java.util.List;

class ScenarioDetailListType extends TypeToken<List<WmiScenarioDetailDto>> {


    final ScenarioDetailListCallback callback;

    ScenarioDetailListType(ScenarioDetailListCallback callback) {
        this.callback = callback;
    }
}
