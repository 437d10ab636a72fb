// Smart-device (Broadlink infrared box / plug) RPCs of the WMI server stand-in (WmiServer): the types
// that can be added, and the devices each account saved (found on the LAN, renamed, deleted), read back
// by family, by kind or by MAC; and which appliances (HomeDevices) each box or plug drives.
package com.synolor.wmi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.synolor.wmi.stub.WmiServer.str;

public class SeniorDevices {
	public static final int RM = 10002;
	public static final int RM_PRO = 10108;
	public static final int SP = 10024;
	/** The fields saveUpdateSeniorDevice sends after (loginName, seniorDeviceId), in order. */
	private static final String[] FIELDS = {"name", "model", "category", "company", "mac", "id", "password",
			"lantime", "lock", "key", "type", "subdevice", "lanaddr", "familyId"};

	/** seniorDeviceId -> device (the fields above, seniorDeviceId, loginName) */
	private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
	private final AtomicInteger nextId = new AtomicInteger(1);

	SeniorDevices(WmiServer server) {
		server.on("mobileCoderService.getSeniorType", p -> WmiServer.list(List.of(
				group("红外遥控", coder(RM, "RM2红外遥控"), coder(RM_PRO, "RM Pro红外遥控")),
				group("智能插座", coder(SP, "SP mini智能插座")))));
		// (loginName, familyId): infrared boxes first, then plugs
		server.on("mobileSeniorDeviceService.getSeniorList", p -> {
			List<JsonObject> groups = new ArrayList<>();
			for (int groupType : new int[] {RM, SP}) {
				List<JsonObject> list = list(str(p, 0), str(p, 1), groupType);
				if (!list.isEmpty()) {
					JsonObject group = new JsonObject();
					group.addProperty("groupType", groupType);
					group.add("list", WmiServer.list(list));
					groups.add(group);
				}
			}
			return WmiServer.list(groups);
		});
		// (loginName, familyId): every device of the account
		server.on("mobileSeniorDeviceService.getAllSeniorList", p -> WmiServer.list(list(str(p, 0), null, 0)));
		server.on("mobileSeniorDeviceService.getInfraredList", p -> WmiServer.list(list(str(p, 0), str(p, 1), RM)));
		server.on("mobileSeniorDeviceService.getPlugList", p -> WmiServer.list(list(str(p, 0), str(p, 1), SP)));
		// (loginName, mac)
		server.on("mobileSeniorDeviceService.getSeniorDeviceByMac", p -> {
			JsonObject device = byMac(str(p, 0), str(p, 1));
			if (device == null) {
				throw new WmiServer.Refused("未绑定设备");
			}
			return view(device);
		});
		// (loginName, seniorDeviceId or "null"/"" for a new one, FIELDS...): a device already saved with
		// this MAC is updated; blank fields keep what was saved
		server.on("mobileSeniorDeviceService.saveUpdateSeniorDevice", p -> {
			JsonObject device = devices.get(opt(p, 1));
			if (device == null || !device.get("loginName").getAsString().equals(str(p, 0))) {
				device = byMac(str(p, 0), str(p, 6));
			}
			JsonObject given = new JsonObject();
			for (int i = 0; i < FIELDS.length; i++) {
				String value = opt(p, i + 2);
				if (!value.isEmpty() && !value.equals("null")) {
					given.addProperty(FIELDS[i], value);
				}
			}
			if (device == null) {
				add(str(p, 0), given);
			} else {
				for (String field : given.keySet()) {
					device.add(field, given.get(field));
				}
				typed(device);
			}
			return true;
		});
		// (loginName, seniorDeviceId)
		server.on("mobileSeniorDeviceService.delSeniorDevice", p -> {
			JsonObject device = devices.get(str(p, 1));
			if (device == null || !device.get("loginName").getAsString().equals(str(p, 0))) {
				return false;
			}
			devices.remove(str(p, 1));
			return true;
		});
		// (loginName, familyId, mac): the appliances on the box, then the family's others
		server.on("mobileHomeDeviceService.getInfraredDeviceList", p -> links(server, str(p, 1), "infraredMac", str(p, 2)));
		server.on("mobileHomeDeviceService.getPlugDeviceList", p -> links(server, str(p, 1), "plugMac", str(p, 2)));
		// (loginName, mac, linkedIds, unlinkedIds), ids comma-separated
		server.on("mobileHomeDeviceService.saveInfraredDevices", p -> saveLinks(server, "infraredMac", p));
		server.on("mobileHomeDeviceService.savePlugDevices", p -> saveLinks(server, "plugMac", p));
	}

	/** Saves a device to an account (as the app's set-up does); tests seed through it. */
	public void add(String loginName, JsonObject device) {
		String id = String.valueOf(nextId.getAndIncrement());
		device.addProperty("seniorDeviceId", id);
		device.addProperty("loginName", loginName);
		devices.put(id, typed(device));
	}

	/** The account's device with this MAC, as saved, or null. */
	public JsonObject byMac(String loginName, String mac) {
		for (JsonObject device : devices.values()) {
			if (device.get("loginName").getAsString().equals(loginName)
					&& device.get("mac").getAsString().equalsIgnoreCase(mac)) {
				return device;
			}
		}
		return null;
	}

	/** The account's devices, of one family when familyId is given, of one kind (RM = 10002 and 10108) when type is. */
	private List<JsonObject> list(String loginName, String familyId, int type) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject device : devices.values()) {
			int kind = device.get("type").getAsInt() == SP ? SP : RM;
			if (device.get("loginName").getAsString().equals(loginName) && (type == 0 || kind == type)
					&& (familyId == null || !device.has("familyId") || device.get("familyId").getAsString().equals(familyId))) {
				list.add(view(device));
			}
		}
		list.sort((a, b) -> a.get("type").getAsInt() != b.get("type").getAsInt()
				? a.get("type").getAsInt() - b.get("type").getAsInt()
				: a.get("seniorDeviceId").getAsInt() - b.get("seniorDeviceId").getAsInt());
		return list;
	}

	private static JsonObject links(WmiServer server, String familyId, String field, String mac) {
		List<JsonObject> linked = new ArrayList<>();
		List<JsonObject> others = new ArrayList<>();
		for (JsonObject device : server.homeDevices.inFamily(familyId)) {
			(device.has(field) && device.get(field).getAsString().equalsIgnoreCase(mac) ? linked : others).add(device);
		}
		JsonObject reply = new JsonObject();
		reply.add("relationHomeDeviceList", WmiServer.list(linked));
		reply.add("notRelationHomeDeviceList", WmiServer.list(others));
		return reply;
	}

	private static boolean saveLinks(WmiServer server, String field, JsonArray p) {
		for (String id : str(p, 2).split(",")) {
			server.homeDevices.link(id, field, str(p, 1));
		}
		for (String id : str(p, 3).split(",")) {
			JsonObject device = server.homeDevices.device(id);
			if (device != null && device.has(field) && device.get(field).getAsString().equalsIgnoreCase(str(p, 1))) {
				server.homeDevices.link(id, field, "");
			}
		}
		return true;
	}

	/** Numbers and the lock flag as the app's model reads them. */
	private static JsonObject typed(JsonObject device) {
		for (String field : new String[] {"id", "password", "lantime", "type", "subdevice"}) {
			if (device.has(field)) {
				device.addProperty(field, device.get(field).getAsLong());
			}
		}
		if (device.has("lock")) {
			device.addProperty("lock", device.get("lock").getAsString().equals("true"));
		}
		return device;
	}

	private static JsonObject view(JsonObject device) {
		JsonObject view = device.deepCopy();
		view.remove("loginName");
		return view;
	}

	private static String opt(JsonArray params, int i) {
		return params.get(i).isJsonNull() ? "" : params.get(i).getAsString();
	}

	private static JsonObject group(String name, JsonObject... coders) {
		JsonObject group = new JsonObject();
		group.addProperty("name", name);
		group.add("codeList", WmiServer.list(List.of(coders)));
		return group;
	}

	private static JsonObject coder(int code, String name) {
		JsonObject coder = new JsonObject();
		coder.addProperty("code", String.valueOf(code));
		coder.addProperty("name", name);
		return coder;
	}
}
