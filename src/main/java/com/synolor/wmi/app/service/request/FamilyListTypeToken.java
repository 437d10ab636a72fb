/*
 * Gson type token for List of Family, created by FamilyListCallback2 for each parse and keeping a
 * link to that callback.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.Family;

import java.util.List;

// Captures the List<Family> type for Gson deserialization.
class FamilyListTypeToken extends TypeToken<List<Family>> {
	final FamilyListCallback2 callback;

	FamilyListTypeToken(FamilyListCallback2 callback) {
		this.callback = callback;
	}
}
