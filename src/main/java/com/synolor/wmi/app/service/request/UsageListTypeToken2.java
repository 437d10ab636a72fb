/*
 * A Gson TypeToken for List<UsageItem> used by UsageListCallback, holding that callback in owner.
 */
package com.synolor.wmi.app.service.request;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.UsageItem;

import java.util.List;

class UsageListTypeToken2 extends TypeToken<List<UsageItem>> {
    final UsageListCallback owner;
    UsageListTypeToken2(UsageListCallback ilc){
        this.owner=ilc;
    }
}
