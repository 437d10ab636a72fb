/*
 * Gson type token for List<WmiSeniorOptForScenarioDto>, taken from the superclass argument; the
 * constructor only keeps the callback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.WmiSeniorOptForScenarioDto;

import java.util.List;

class SeniorOptListType extends TypeToken<List<WmiSeniorOptForScenarioDto>> {


    final SeniorOptListCallback callback;

    SeniorOptListType(SeniorOptListCallback callback) {
        this.callback = callback;
    }
}
