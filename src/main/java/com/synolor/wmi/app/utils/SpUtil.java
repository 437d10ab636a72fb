/*
 * Thin wrapper over the private "wmi_config" SharedPreferences file that is shared by the whole
 * app.
 */
package com.synolor.wmi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

	private final SharedPreferences sp;

	public SpUtil(Context context) {
		sp = context.getSharedPreferences("wmi_config", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public String getString(String key, String... defValue) {
		// With no default argument, a missing key reads as null.
		return sp.getString(key, defValue.length > 0 ? defValue[0] : null);
	}

	public void putString(String key, String value) {
		// commit writes before returning, so a read that follows sees the new value.
		sp.edit().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}
}
