/*
 * Runnable queued by DeviceListAdapter2.loadNetState that queries one device's network state and
 * hands the parsed reply to a NetStateUpdateTask on the UI thread.
 */
package com.synolor.wmi.app.adapter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class NetStateFetchTask implements Runnable {
	final DeviceListAdapter2 owner;
	private final int position;
	private final DeviceListAdapter2.ViewHolder holder;

	NetStateFetchTask(DeviceListAdapter2 owner, int position,
			DeviceListAdapter2.ViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void run() {

		String rs = owner.networkApi.b(owner.buildDeviceJson(position), 1);

		// The reply must be a JSON object string, and the adapter's context must be an Activity or
		// the cast throws ClassCastException.
		JsonObject result = new JsonParser().parse(rs).getAsJsonObject();
		((Activity) owner.context).runOnUiThread(new NetStateUpdateTask(this, holder, result));

	}

}
