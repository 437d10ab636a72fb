/*
 * Builds JSON commands for a smart-plug-type device and passes each one, with the shared handler
 * and a second name, to the inherited querystatus. description and featurelist name a .bl parse
 * file and a .pat pattern file derived from the current device type. refresh and control add
 * timing fields and an spmini_*_req_t body.
 */
package com.synolor.wmi.app.service.broadlink.impl;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.service.broadlink.AbstractLinkService;
import com.synolor.wmi.app.service.broadlink.service.SpService;

import java.io.File;

public class SpServiceImpl extends AbstractLinkService implements SpService {

	Handler handler;

	public SpServiceImpl(Handler handler) {
		this.handler = handler;
	}

	@Override
	public JsonObject description() {
		JsonObject root = new JsonObject();
		// Both paths are TldApplication.filePath, then the separator, then the device type, then
		// the extension. For example, type 10002 gives filePath + "/10002.bl" on Android.
		root.addProperty("parsefile", TldApplication.filePath + File.separator
				+ TldApplication.seniorDevice.getType() + ".bl");
		root.addProperty("patternfile", TldApplication.filePath + File.separator
				+ TldApplication.seniorDevice.getType() + ".pat");
		root.addProperty("command", "description");
		return querystatus(handler, root.toString(), "description");
	}

	@Override
	public JsonObject featurelist() {
		JsonObject root = new JsonObject();
		root.addProperty("parsefile", TldApplication.filePath + File.separator
				+ TldApplication.seniorDevice.getType() + ".bl");
		root.addProperty("patternfile", TldApplication.filePath + File.separator
				+ TldApplication.seniorDevice.getType() + ".pat");
		root.addProperty("command", "featurelist");
		return querystatus(handler, root.toString(), "featurelist");
	}

	@Override
	public JsonObject refresh() {
		JsonObject jobj = new JsonObject();
		JsonObject data = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "refresh");
		// Unlike RmServiceImpl, the empty request body is attached whatever the device type is.
		jobj.add("spmini_refresh_req_t", data);
		return querystatus(handler, jobj.toString(), "spmini_refresh_res_t");
	}

	@Override
	public JsonObject control(int isClose) {
		JsonObject jobj = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "control");
		JsonObject data = new JsonObject();
		// The flag is inverted: any non-zero isClose sends status 0, and 0 sends status 1. For
		// example, control(1) sends status 0.
		data.addProperty("status", isClose != 0 ? 0 : 1);
		jobj.add("spmini_control_req_t", data);
		return querystatus(handler, jobj.toString(), "spmini_control_res_t");
	}

	@Override
	public JsonObject configuration() {
		return null;
	}

}
