/*
 * Captures the generic type List<UsageItem> for Gson, with a ListResponseCallback recorded as
 * owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.UsageItem;

import java.util.List;

class UsageListTypeToken extends
		TypeToken<List<UsageItem>> {
	final ListResponseCallback owner;

	UsageListTypeToken(ListResponseCallback owner) {
		this.owner = owner;
	}
}
