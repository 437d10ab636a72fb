/*
 * Subclassing TypeToken keeps List<HerAccountDto> available at runtime so Gson builds typed
 * elements; the callback reference is only stored.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerAccountDto;

import java.util.List;

class FamilyAccountTypeToken extends TypeToken<List<HerAccountDto>> {
    final FamilyAccountCallback callback;

    FamilyAccountTypeToken(FamilyAccountCallback callback) {
        this.callback = callback;
    }
}
