/*
 * Declares the remote-device commands. Each returns the JsonObject produced for the request, and
 * RmServiceImpl builds the requests.
 */
package com.synolor.wmi.app.service.broadlink.service;

import com.google.gson.JsonObject;

public interface RmService {
	public JsonObject description();

	public JsonObject featurelist();

	public JsonObject refresh();

	public JsonObject send(String data);

	public JsonObject study();

	public JsonObject code();

	public JsonObject tasklist();

	public JsonObject taskadd(JsonObject data, int count);

	public JsonObject taskdel();
}
