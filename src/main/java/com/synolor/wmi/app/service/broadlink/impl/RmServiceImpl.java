/*
 * Builds JSON command strings for an infrared remote-type device and passes each one to the
 * inherited querystatus together with the shared handler and a second name, returning whatever
 * JsonObject that call gives back. All commands except description and featurelist carry the same
 * timing fields: ltimeout 1000, rtimeout 3000 and sendcount 1. The request body under the *_req_t
 * key is filled only when TldApplication.seniorDevice reports type 10002 or 10108. The type is
 * read on every call, so it must be set before any method runs.
 */
package com.synolor.wmi.app.service.broadlink.impl;

import android.os.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.service.broadlink.AbstractLinkService;
import com.synolor.wmi.app.service.broadlink.service.RmService;

public class RmServiceImpl extends AbstractLinkService implements RmService {

	/**
	 * Set once by the constructor and handed to every querystatus call in this class.
	 */
	Handler handler;

	public RmServiceImpl(Handler handler) {
		this.handler = handler;
	}

	@Override
	public JsonObject description() {
		JsonObject root_q = new JsonObject();
		root_q.addProperty("command", "description");
		// Only the command field is sent here, with no timing fields, and the name passed third is
		// the command itself. The other commands pass an *_res_t name that matches their *_req_t
		// body key.
		return querystatus(handler, root_q.toString(), "description");
	}

	@Override
	public JsonObject featurelist() {
		JsonObject root_q = new JsonObject();
		root_q.addProperty("command", "featurelist");
		return querystatus(handler, root_q.toString(), "featurelist");
	}


	@Override
	public JsonObject refresh() {
		JsonObject jobj = new JsonObject();
		JsonObject data = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "refresh");
		// For any other device type the rm_refresh_req_t member is omitted altogether, so the
		// request holds only the command and timing fields.
		if (TldApplication.seniorDevice.getType() == 10002 || TldApplication.seniorDevice.getType() == 10108) {
			jobj.add("rm_refresh_req_t", data);
		}
		return querystatus(handler, jobj.toString(), "rm_refresh_res_t");
	}

	@Override
	public JsonObject send(String data2) {
		JsonObject jobj = new JsonObject();
		JsonObject data = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "send");
		// Unlike the other commands, rm_send_req_t is always attached. For other device types it
		// is an empty object and data2 is not sent.
		if (TldApplication.seniorDevice.getType() == 10002 || TldApplication.seniorDevice.getType() == 10108) {
			data.addProperty("data", data2);
		}
		jobj.add("rm_send_req_t", data);
		return querystatus(handler, jobj.toString(), "rm_send_res_t");
	}

	@Override
	public JsonObject study() {
		JsonObject jobj = new JsonObject();
		JsonObject data = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "study");
		if (TldApplication.seniorDevice.getType() == 10002 || TldApplication.seniorDevice.getType() == 10108) {
			jobj.add("rm_study_req_t", data);
		}
		return querystatus(handler, jobj.toString(), "rm_study_res_t");
	}

	@Override
	public JsonObject code() {
		JsonObject jobj = new JsonObject();
		JsonObject data = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "code");
		if (TldApplication.seniorDevice.getType() == 10002 || TldApplication.seniorDevice.getType() == 10108) {
			jobj.add("rm_code_req_t", data);
		}
		return querystatus(handler, jobj.toString(), "rm_code_res_t");
	}

	@Override
	public JsonObject tasklist() {
		JsonObject jobj = new JsonObject();
		JsonObject data = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "tasklist");
		if (TldApplication.seniorDevice.getType() == 10002 || TldApplication.seniorDevice.getType() == 10108) {
			jobj.add("rm_tasklist_req_t", data);
		}
		return querystatus(handler, jobj.toString(), "rm_tasklist_res_t");
	}

	@Override
	public JsonObject taskadd(JsonObject data, int count) {
		JsonObject jobj = new JsonObject();
		JsonObject rm_addtask_req_t = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "taskadd");
		if (TldApplication.seniorDevice.getType() == 10002 || TldApplication.seniorDevice.getType() == 10108) {
			JsonObject taskdata = new JsonObject();
			// data must have a "data" member that reads as a string. If it is missing, Gson's get
			// returns null and getAsString throws a NullPointerException.
			taskdata.addProperty("taskdata", data.get("data").getAsString());
			taskdata.addProperty("count", count);
			JsonArray frame = new JsonArray();
			// The array holds count nulls and serves only to run the loop count times. For
			// example, count 2 gives two identical frames, each with delay 0 and length 328. A
			// negative count throws NegativeArraySizeException.
			JsonObject[] obj = new JsonObject[count];
			for (JsonObject object : obj) {
				JsonObject jobj_child = new JsonObject();
				JsonObject rm_task_frame_t = new JsonObject();
				jobj_child.addProperty("delay", 0);
				jobj_child.addProperty("length", 328);
				rm_task_frame_t.add("rm_task_frame_t", jobj_child);
				frame.add(rm_task_frame_t);
			}
			taskdata.add("frame", frame);
			JsonObject baseinfo = new JsonObject();
			JsonObject rm_task_baseinfo_t = new JsonObject();
			// Every baseinfo field is a fixed value rather than taken from the arguments: hour 8,
			// minute 50, enable 1, weeks 0 and index 0.
			rm_task_baseinfo_t.addProperty("name", "音响打开");
			rm_task_baseinfo_t.addProperty("weeks", 0);
			rm_task_baseinfo_t.addProperty("hour", 8);
			rm_task_baseinfo_t.addProperty("enable", 1);
			rm_task_baseinfo_t.addProperty("minute", 50);
			rm_task_baseinfo_t.addProperty("index", 0);
			baseinfo.add("rm_task_baseinfo_t", rm_task_baseinfo_t);
			taskdata.add("baseinfo", baseinfo);
			jobj.add("rm_addtask_req_t", taskdata);
		}
		return querystatus(handler, jobj.toString(), "rm_addtask_res_t");
	}

	@Override
	public JsonObject taskdel() {
		JsonObject jobj = new JsonObject();
		JsonObject rm_deltask_req_t = new JsonObject();
		jobj.addProperty("ltimeout", 1000);
		jobj.addProperty("rtimeout", 3000);
		jobj.addProperty("sendcount", 1);
		jobj.addProperty("command", "taskdel");
		if (TldApplication.seniorDevice.getType() == 10002 || TldApplication.seniorDevice.getType() == 10108) {
			JsonObject taskdata = new JsonObject();
			// The task index to delete is fixed at 1 because the method takes no argument.
			taskdata.addProperty("index", 1);
			jobj.add("rm_deltask_req_t", taskdata);
		}
		return querystatus(handler, jobj.toString(), "rm_deltask_res_t");
	}

}
