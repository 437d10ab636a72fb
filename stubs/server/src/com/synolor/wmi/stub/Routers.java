// Energy router RPCs of the WMI server stand-in (WmiServer): the routers the server knows (a pool of
// serial numbers, each router with its switches), binding one to a family, unbinding it with an SMS
// captcha, renaming a switch, which appliances hang on which switch, and pushing the switches' states.
package com.synolor.wmi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.synolor.wmi.stub.WmiServer.str;

public class Routers {
	public static final String UNBIND = "unbind";
	public static final String ROUTER = "router";
	/** Serial numbers of the routers the server knows, as registered by the factory. */
	public static final String[] SERIALS = {"WER2015000001", "WER2015000002", "WER2015000003"};
	private static final String[] SWITCH_NAMES = {"总开关", "照明", "插座", "空调"};

	/** serialNo -> router: serialNo, model, manufacturer, version, deviceIp, numSubrootbox */
	private final Map<String, JsonObject> routers = new ConcurrentHashMap<>();
	/** serialNo -> its switches: switchId, switchNo, name, isMain, model, manufacturer, ratedCurrent, ratedVoltage */
	private final Map<String, List<JsonObject>> switches = new ConcurrentHashMap<>();
	/** familyId -> serialNo of the router bound to it */
	private final Map<String, String> bound = new ConcurrentHashMap<>();
	private final WmiServer server;

	Routers(WmiServer server) {
		this.server = server;
		for (String serialNo : SERIALS) {
			make(serialNo);
		}
		// (loginName, serialNo)
		server.on("mobileEnergyRouterService.getRouterDetailBySerialNo", p -> router(str(p, 1)));
		// (loginName, serialNo): texts a captcha to the user for the router
		server.on("mobileEnergyRouterService.getRouterCatcha", p -> {
			router(str(p, 1));
			return server.accounts.send(ROUTER, mobile(str(p, 0)));
		});
		// (loginName, familyId): null when the family has no router
		server.on("mobileEnergyRouterService.getFamilyRouterDetail", p -> routers.get(serialOf(str(p, 1))));
		// (loginName, familyId, serialNo or a scanned "BIND_DEVICE:serialNo", userName, 4 x "")
		server.on("mobileFamilyService.bindRouter", p -> {
			bind(str(p, 1), str(p, 2).substring(str(p, 2).indexOf(':') + 1));
			return true;
		});
		// (loginName, familyId, serialNo, mobile)
		server.on("mobileFamilyService.getUnbindRouterCaptcha", p -> {
			boundTo(str(p, 1), str(p, 2));
			return server.accounts.send(UNBIND, str(p, 3));
		});
		// (loginName, familyId, serialNo, captcha)
		server.on("mobileFamilyService.unbindRouter", p -> {
			boundTo(str(p, 1), str(p, 2));
			server.accounts.check(UNBIND, mobile(str(p, 0)), str(p, 3));
			bound.remove(str(p, 1));
			return true;
		});
		// (loginName, serialNo)
		server.on("mobileSwitchService.querySwitchList", p -> {
			router(str(p, 1));
			return WmiServer.list(switches.get(str(p, 1)));
		});
		// (loginName, switchId, name)
		server.on("mobileSwitchService.renameSwitch", p -> {
			switchOf(str(p, 1)).addProperty("name", str(p, 2));
			return true;
		});
		// (loginName, familyId, switchId): the family's appliances on the switch, then the others
		server.on("mobileHomeDeviceService.getSwitchDeviceList", p -> {
			List<JsonObject> related = new ArrayList<>();
			List<JsonObject> others = new ArrayList<>();
			for (JsonObject device : server.homeDevices.inFamily(str(p, 1))) {
				(device.get("switchId").getAsString().equals(str(p, 2)) ? related : others).add(device);
			}
			JsonObject lists = new JsonObject();
			lists.add("relationHomeDeviceList", WmiServer.list(related));
			lists.add("notRelationHomeDeviceList", WmiServer.list(others));
			return lists;
		});
		// (loginName, switchId, linkedIds, unlinkedIds), comma-separated: the linked appliances move onto
		// the switch, the unlinked ones that were on it leave it
		server.on("mobileHomeDeviceService.saveSwitchDevices", p -> {
			switchOf(str(p, 1));
			for (String id : str(p, 2).split(",")) {
				server.homeDevices.link(id, "switchId", str(p, 1));
			}
			for (String id : str(p, 3).split(",")) {
				JsonObject device = server.homeDevices.device(id);
				if (device != null && device.get("switchId").getAsString().equals(str(p, 1))) {
					server.homeDevices.link(id, "switchId", "");
				}
			}
			return true;
		});
		// (loginName, familyId, token): the home's router with its switches, each with its appliances
		server.on("mobileEnergyRouterService.getFamilyRouterList", p -> familyRouter(str(p, 1)));
		// (loginName, token): the routers of the user's families push their states (through server.push, if any)
		server.on("mobileControllService.querySwitchCurStatusForPush", p -> {
			server.accounts.user(str(p, 0));
			for (JsonElement family : server.families.list(str(p, 0), true).getAsJsonArray("list")) {
				String serialNo = family.getAsJsonObject().get("routerSerialNo").getAsString();
				if (!serialNo.isEmpty() && server.push != null) {
					server.push.send("状态", states(serialNo), "");
				}
			}
			return true;
		});
		// (loginName, serialNo, switchNo, token): trips the switch
		server.on("mobileControllService.mobileControlSwitch", p -> {
			router(str(p, 1));
			for (JsonObject item : switches.get(str(p, 1))) {
				if (item.get("switchNo").getAsString().equals(str(p, 2))) {
					item.addProperty("switchStatus", "0");
					return true;
				}
			}
			throw new WmiServer.Refused("空开不存在");
		});
	}

	/** The family's router as the home reads it (HerEnergyRouteDto); no switches when it has none. */
	private JsonObject familyRouter(String familyId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject item : switchesOf(familyId)) {
			JsonObject view = item.deepCopy();
			view.add("homeDeviceList", WmiServer.list(server.homeDevices.onSwitch(item.get("switchId").getAsString())));
			list.add(view);
		}
		JsonObject dto = new JsonObject();
		dto.addProperty("familyId", familyId);
		dto.addProperty("routerSerialNo", serialOf(familyId));
		dto.addProperty("curMonthElec", server.reports.thisMonth(familyId));
		dto.add("switchList", WmiServer.list(list));
		dto.add("homeDeviceList", WmiServer.list(new ArrayList<>()));
		return dto;
	}

	/** The router's state push as the app's Notifier reads it (open_type "0"): each switch's state and kWh read today. */
	private String states(String serialNo) {
		JsonArray data = new JsonArray();
		for (JsonObject item : switches.get(serialNo)) {
			JsonObject state = new JsonObject();
			for (String field : new String[] {"current", "voltage", "power", "temperature", "leakageCurrent"}) {
				state.addProperty(field, "");
			}
			state.addProperty("isMain", item.get("isMain").getAsString());
			state.addProperty("meterNo", item.get("switchNo").getAsString());
			state.addProperty("deviceId", serialNo);
			state.addProperty("routerSerialNo", serialNo);
			state.addProperty("switchStatus", switchStatus(serialNo, item.get("switchNo").getAsString()));
			state.addProperty("meterNum", server.reports.today(item.get("switchId").getAsString()));
			data.add(state);
		}
		JsonObject content = new JsonObject();
		content.add("data", data);
		JsonObject message = new JsonObject();
		message.addProperty("open_type", "0");
		message.addProperty("routerSerialNo", serialNo);
		message.add("custom_content", content);
		return message.toString();
	}

	/** The switch's state: "1" on, "0" tripped. */
	public String switchStatus(String serialNo, String switchNo) {
		for (JsonObject item : switches.get(serialNo)) {
			if (item.get("switchNo").getAsString().equals(switchNo)) {
				return item.has("switchStatus") ? item.get("switchStatus").getAsString() : "1";
			}
		}
		return null;
	}

	/** Binds a known router that no family has to a family that has none. */
	public void bind(String familyId, String serialNo) throws WmiServer.Refused {
		router(serialNo);
		if (bound.containsValue(serialNo)) {
			throw new WmiServer.Refused("该能源路由器已被绑定");
		}
		if (bound.containsKey(familyId)) {
			throw new WmiServer.Refused("该家庭已绑定能源路由器");
		}
		bound.put(familyId, serialNo);
	}

	/** Frees the router bound to the family (the family is deleted). */
	void unbind(String familyId) {
		bound.remove(familyId);
	}

	/** The switches of the router bound to the family (none when it has none). */
	public List<JsonObject> switchesOf(String familyId) {
		return switches.getOrDefault(serialOf(familyId), new ArrayList<>());
	}

	/** The switches of a router (none for an unknown serial number). */
	public List<JsonObject> switchesOfRouter(String serialNo) {
		return switches.getOrDefault(serialNo, new ArrayList<>());
	}

	/** The serial number of the router bound to the family, or "" when it has none. */
	public String serialOf(String familyId) {
		String serialNo = bound.get(familyId);
		return serialNo == null ? "" : serialNo;
	}

	private void make(String serialNo) {
		JsonObject router = new JsonObject();
		router.addProperty("serialNo", serialNo);
		router.addProperty("model", "WER-100");
		router.addProperty("manufacturer", "Synolor");
		router.addProperty("version", "1.0.3");
		router.addProperty("deviceIp", "127.0.0.1");
		router.addProperty("numSubrootbox", String.valueOf(SWITCH_NAMES.length));
		List<JsonObject> list = new ArrayList<>();
		for (int i = 0; i < SWITCH_NAMES.length; i++) {
			JsonObject item = new JsonObject();
			item.addProperty("switchId", serialNo + "-" + (i + 1));
			item.addProperty("switchNo", String.valueOf(i + 1));
			item.addProperty("name", SWITCH_NAMES[i]);
			item.addProperty("isMain", i == 0 ? "1" : "0");
			item.addProperty("model", i == 0 ? "WMS-63" : "WMS-32");
			item.addProperty("manufacturer", "Synolor");
			item.addProperty("ratedCurrent", i == 0 ? "63A" : "32A");
			item.addProperty("ratedVoltage", "220V");
			list.add(item);
		}
		routers.put(serialNo, router);
		switches.put(serialNo, list);
	}

	private JsonObject router(String serialNo) throws WmiServer.Refused {
		JsonObject router = routers.get(serialNo);
		if (router == null) {
			throw new WmiServer.Refused("能源路由器序列号不存在");
		}
		return router;
	}

	private void boundTo(String familyId, String serialNo) throws WmiServer.Refused {
		if (!serialNo.equals(bound.get(familyId))) {
			throw new WmiServer.Refused("该家庭未绑定此能源路由器");
		}
	}

	JsonObject switchOf(String switchId) throws WmiServer.Refused {
		for (List<JsonObject> list : switches.values()) {
			for (JsonObject item : list) {
				if (item.get("switchId").getAsString().equals(switchId)) {
					return item;
				}
			}
		}
		throw new WmiServer.Refused("空开不存在");
	}

	private String mobile(String loginName) throws WmiServer.Refused {
		return server.accounts.user(loginName).get("mobile").getAsString();
	}
}
