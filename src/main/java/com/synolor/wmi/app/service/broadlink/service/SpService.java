/*
 * Declares the plug-device commands, each returning a JsonObject result, implemented by
 * SpServiceImpl.
 */
package com.synolor.wmi.app.service.broadlink.service;

import com.google.gson.JsonObject;

public interface SpService {
	public JsonObject description();

	public JsonObject featurelist();

	public JsonObject refresh();

	public JsonObject control(int status);

	public JsonObject configuration();
}
