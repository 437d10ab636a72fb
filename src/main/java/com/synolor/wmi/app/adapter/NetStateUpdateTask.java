/*
 * Applies a parsed network-state reply to one DeviceListAdapter2 row on the UI thread, replacing
 * its progress bar with the state icon.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

import com.google.gson.JsonObject;
import com.synolor.wmi.app.R;

class NetStateUpdateTask implements Runnable {
	final NetStateFetchTask task;
	private final DeviceListAdapter2.ViewHolder holder;
	private final JsonObject result;
	
	NetStateUpdateTask(NetStateFetchTask task, DeviceListAdapter2.ViewHolder holder,
			JsonObject result) {
		this.task = task;
		this.holder = holder;
		this.result = result;
	}

	@Override
	public void run() {
		holder.progressBar.setVisibility(View.GONE);
		holder.stateIcon.setVisibility(View.VISIBLE);
		// A nonzero code keeps whatever image stateIcon had. For code 0, netstate "local" or
		// "online" picks s_local and any other value picks s_off_line. A missing key makes get
		// return null, and the call on it throws.
		if (result.get("code").getAsInt() == 0) {

			String code = result.get("netstate").getAsString();
			if (code.equals("local")) {

				holder.stateIcon
						.setImageResource(R.drawable.s_local);
			} else if (code.equals("online")) {
				holder.stateIcon
						.setImageResource(R.drawable.s_local);

			} else {
				holder.stateIcon
						.setImageResource(R.drawable.s_off_line);

			}
		}
	}

}
