/*
 * A Gson TypeToken for List<UsageItem> whose constructor keeps the passed ApiListCallback in
 * owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.UsageItem;

import java.util.List;

class UsageItemListTypeHolder extends TypeToken<List<UsageItem>> {
	final ApiListCallback owner;
	UsageItemListTypeHolder(ApiListCallback ldc){
		this.owner=ldc;
	}
}
