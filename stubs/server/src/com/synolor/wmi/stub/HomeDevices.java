// Appliance (home device) RPCs of the WMI server stand-in (WmiServer): the device types, brands and
// models an appliance can be given, and the appliances each family saved, each on one switch of the
// family's router and driven by an infrared box and/or a plug; listed as saved, by switch and by type.
package com.synolor.wmi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.synolor.wmi.stub.WmiServer.str;

public class HomeDevices {
	/** Type code (1-based) -> name, in the order the app numbers its device icons. */
	static final String[] TYPES = {"空调", "冰箱", "电脑", "电磁炉", "风扇", "热水器", "热水壶", "抽油烟机", "电灯", "微波炉", "台灯", "洗衣机"};
	/** code, name, the type codes it makes, its models */
	static final String[][][] BRANDS = {
			{{"gree", "格力"}, {"1", "5"}, {"KFR-35GW", "KFR-26GW", "FD-40X65"}},
			{{"midea", "美的"}, {"1", "2", "4", "5", "6", "7", "10", "12"}, {"KFR-35GW/BP3", "BCD-215", "C21-WT2118"}},
			{{"haier", "海尔"}, {"1", "2", "6", "12"}, {"KFR-32GW", "BCD-258", "EC6002-Q6"}},
			{{"lenovo", "联想"}, {"3"}, {"ThinkCentre M720", "IdeaCentre 510"}},
			{{"fotile", "方太"}, {"8"}, {"CXW-200-EM03T"}},
			{{"opple", "欧普"}, {"9", "11"}, {"MX420", "LED-12W"}}};

	/** homeDeviceId -> the HomeDevice fields saved, familyId, loginName */
	private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final WmiServer server;

	HomeDevices(WmiServer server) {
		this.server = server;
		// (loginName)
		server.on("mobileDeviceParamService.getDeviceTypes", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (int i = 0; i < TYPES.length; i++) {
				list.add(entry("code", String.valueOf(i + 1), "name", TYPES[i]));
			}
			return WmiServer.list(list);
		});
		// (loginName, typeCode)
		server.on("mobileDeviceParamService.getDeviceBrands", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (String[][] brand : BRANDS) {
				if (List.of(brand[1]).contains(opt(p, 1))) {
					list.add(entry("code", brand[0][0], "name", brand[0][1]));
				}
			}
			return WmiServer.list(list);
		});
		// (loginName, brandCode)
		server.on("mobileDeviceParamService.getDeviceAttributes", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (String[][] brand : BRANDS) {
				if (brand[0][0].equals(opt(p, 1))) {
					for (String model : brand[2]) {
						list.add(entry("model", model, "brand", brand[0][0]));
					}
				}
			}
			return WmiServer.list(list);
		});
		// (loginName, name, serialNo, switchId, type, brand, model, 6 x "", homeDeviceId ("" = new),
		// infraredMac, plugMac, shortName, familyId): a null field keeps what was saved
		server.on("mobileHomeDeviceService.saveUpdateHomeDevice", p -> {
			JsonObject device = devices.get(opt(p, 13));
			if (device == null) {
				if (!opt(p, 13).isEmpty()) {
					throw new WmiServer.Refused("电器不存在");
				}
				device = create(opt(p, 17), opt(p, 3), opt(p, 1), opt(p, 4));
			}
			device.addProperty("loginName", str(p, 0));
			String[] fields = {"name", "homeDeviceSerialNo", "switchId", "type", "brand", "model"};
			for (int i = 0; i < fields.length; i++) {
				keep(device, fields[i], p, i + 1);
			}
			keep(device, "infraredMac", p, 14);
			keep(device, "plugMac", p, 15);
			keep(device, "shortName", p, 16);
			return device.get("homeDeviceId").getAsString();
		});
		// (loginName, homeDeviceId)
		server.on("mobileHomeDeviceService.delHomeDevice", p -> devices.remove(str(p, 1)) != null);
		// (loginName, familyId)
		server.on("mobileHomeDeviceService.getHomeDeviceList", p -> WmiServer.list(inFamily(str(p, 1))));
		// (loginName, familyId): the switches of the family's router, each with its appliances
		server.on("mobileHomeDeviceService.getRouteSwitchList", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject item : server.routers.switchesOf(str(p, 1))) {
				JsonObject view = item.deepCopy();
				view.add("homeDeviceList", WmiServer.list(onSwitch(item.get("switchId").getAsString())));
				list.add(view);
			}
			return WmiServer.list(list);
		});
		// (loginName, familyId): the types the family has appliances of, each with them
		server.on("mobileHomeDeviceService.getHomeDeviceTypeList", p -> {
			List<JsonObject> list = new ArrayList<>();
			List<JsonObject> all = inFamily(str(p, 1));
			for (int type = 1; type <= TYPES.length; type++) {
				List<JsonObject> ofType = new ArrayList<>();
				for (JsonObject device : all) {
					if (device.get("type").getAsString().equals(String.valueOf(type))) {
						ofType.add(device);
					}
				}
				if (!ofType.isEmpty()) {
					JsonObject group = entry("type", String.valueOf(type), "name", TYPES[type - 1]);
					group.add("homeDeviceList", WmiServer.list(ofType));
					list.add(group);
				}
			}
			return WmiServer.list(list);
		});
		// (loginName, homeDeviceId, plugMac)
		server.on("mobileHomeDeviceService.bindPlug", p -> {
			if (device(str(p, 1)) == null) {
				throw new WmiServer.Refused("电器不存在");
			}
			link(str(p, 1), "plugMac", str(p, 2));
			return true;
		});
	}

	/** Seeds an appliance of the given type on a switch, with no remote or plug bound; returns its id. */
	public String addDevice(String switchId, String name, String type) {
		return addDevice("", switchId, name, type);
	}

	/** Seeds an appliance of a family; returns its id. */
	public String addDevice(String familyId, String switchId, String name, String type) {
		return create(familyId, switchId, name, type).get("homeDeviceId").getAsString();
	}

	/** The appliances on a switch. */
	public List<JsonObject> onSwitch(String switchId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject device : sorted()) {
			if (device.get("switchId").getAsString().equals(switchId)) {
				list.add(view(device));
			}
		}
		return list;
	}

	/** The family's appliances: those saved for it and those on its router's switches. */
	public List<JsonObject> inFamily(String familyId) {
		List<String> switchIds = new ArrayList<>();
		for (JsonObject item : server.routers.switchesOf(familyId)) {
			switchIds.add(item.get("switchId").getAsString());
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject device : sorted()) {
			if (device.get("familyId").getAsString().equals(familyId)
					|| switchIds.contains(device.get("switchId").getAsString())) {
				list.add(view(device));
			}
		}
		return list;
	}

	/** An appliance as saved, or null. */
	public JsonObject device(String homeDeviceId) {
		return devices.get(homeDeviceId);
	}

	/** Sets a field of an appliance (e.g. the infraredMac or plugMac that drives it). */
	public void link(String homeDeviceId, String field, String value) {
		JsonObject device = devices.get(homeDeviceId);
		if (device != null) {
			device.addProperty(field, value);
		}
	}

	private JsonObject create(String familyId, String switchId, String name, String type) {
		String id = String.valueOf(nextId.getAndIncrement());
		JsonObject device = entry("homeDeviceId", id, "familyId", familyId);
		for (String field : new String[] {"homeDeviceSerialNo", "brand", "model", "shortName", "infraredMac", "plugMac"}) {
			device.addProperty(field, "");
		}
		device.addProperty("name", name);
		device.addProperty("type", type);
		device.addProperty("color", "0");
		device.addProperty("switchId", switchId);
		devices.put(id, device);
		return device;
	}

	private List<JsonObject> sorted() {
		List<JsonObject> list = new ArrayList<>(devices.values());
		list.sort((a, b) -> a.get("homeDeviceId").getAsInt() - b.get("homeDeviceId").getAsInt());
		return list;
	}

	/** The appliance with the names of its type, brand, switch, infrared box and plug. */
	private JsonObject view(JsonObject device) {
		JsonObject view = device.deepCopy();
		int type = Integer.parseInt(device.get("type").getAsString());
		view.addProperty("typeName", type >= 1 && type <= TYPES.length ? TYPES[type - 1] : "");
		view.addProperty("brandName", "");
		for (String[][] brand : BRANDS) {
			if (brand[0][0].equals(device.get("brand").getAsString())) {
				view.addProperty("brandName", brand[0][1]);
			}
		}
		try {
			view.addProperty("switchName", server.routers.switchOf(device.get("switchId").getAsString()).get("name").getAsString());
		} catch (WmiServer.Refused e) {
			view.addProperty("switchName", "");
		}
		view.addProperty("infraredName", seniorName(device, "infraredMac"));
		view.addProperty("plugName", seniorName(device, "plugMac"));
		return view;
	}

	private String seniorName(JsonObject device, String field) {
		JsonObject senior = device.has("loginName") && !device.get(field).getAsString().isEmpty()
				? server.seniorDevices.byMac(device.get("loginName").getAsString(), device.get(field).getAsString()) : null;
		return senior == null || !senior.has("name") ? "" : senior.get("name").getAsString();
	}

	private static void keep(JsonObject device, String field, JsonArray p, int i) {
		if (!p.get(i).isJsonNull()) {
			device.addProperty(field, str(p, i));
		}
	}

	private static String opt(JsonArray p, int i) {
		return p.get(i).isJsonNull() ? "" : str(p, i);
	}

	private static JsonObject entry(String key1, String value1, String key2, String value2) {
		JsonObject entry = new JsonObject();
		entry.addProperty(key1, value1);
		entry.addProperty(key2, value2);
		return entry;
	}
}
