package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.Family;

// Captures the Family type for Gson deserialization.
class FamilyTypeToken extends TypeToken<Family> {
    final FamilyCallback callback;

    /**
     * getType reads the Family argument from this subclass's declaration, and the stored callback
     * plays no part in it.
     */
    FamilyTypeToken(FamilyCallback callback) {
        this.callback = callback;
    }
}
