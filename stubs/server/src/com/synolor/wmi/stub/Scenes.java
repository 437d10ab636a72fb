// Scene RPCs of the WMI server stand-in (WmiServer): the scenes (named groups of device commands)
// each family keeps, the steps of each scene (an appliance's plug switched or a remote key sent by its
// infrared box), and the commands each appliance offers for a step.
package com.synolor.wmi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.synolor.wmi.stub.WmiServer.str;

public class Scenes {
	/** Plug commands: optType, name (the app sends control(optType): 0 switches on, 1 off). */
	static final String[][] PLUG_OPTS = {{"0", "打开"}, {"1", "关闭"}};
	/** Remote commands: appliance type, optType, learned key (Remotes codeIndex), name. */
	static final String[][] REMOTE_OPTS = {{"1", "2", "0_0", "关机"}, {"1", "3", "0_1", "开机"},
			{"5", "2", "fan1_0", "一档"}, {"5", "3", "fan4_0", "四档"}};
	/** The step fields saveUpdateScenarioDetail sends after (loginName, scenarioDetailId), in order. */
	private static final String[] STEP_FIELDS = {"scenarioId", "homeDeviceId", "name", "optType",
			"seniorDeviceMac", "seniorDeviceType", "remoteControlCode"};

	/** familyId -> its scenes: id, name, pic */
	private final Map<String, List<JsonObject>> scenes = new ConcurrentHashMap<>();
	/** scenarioId -> its steps: id and STEP_FIELDS */
	private final Map<String, List<JsonObject>> steps = new ConcurrentHashMap<>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final WmiServer server;

	Scenes(WmiServer server) {
		this.server = server;
		// (loginName, familyId)
		server.on("mobileScenarioService.getScenarioList",
				p -> WmiServer.list(scenes.getOrDefault(str(p, 1), new ArrayList<>())));
		// (loginName, scenarioId): each step with its appliance's type and the smart device that runs it
		server.on("mobileScenarioService.getScenarioDetailList", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject step : steps.getOrDefault(opt(p, 1), new ArrayList<>())) {
				list.add(view(str(p, 0), step));
			}
			return WmiServer.list(list);
		});
		// (loginName, scenarioId ("" = new), name, remark, familyId, activeStatus, deviceCode)
		server.on("mobileScenarioService.saveUpdateScenario", p -> {
			if (opt(p, 1).isEmpty()) {
				return addScene(str(p, 4), str(p, 2));
			}
			scene(str(p, 1)).addProperty("name", str(p, 2));
			return str(p, 1);
		});
		// (loginName, scenarioDetailId (null = new), STEP_FIELDS...)
		server.on("mobileScenarioService.saveUpdateScenarioDetail", p -> {
			scene(str(p, 2));
			JsonObject step = step(opt(p, 1));
			if (step == null) {
				step = new JsonObject();
				step.addProperty("id", String.valueOf(nextId.getAndIncrement()));
				steps.computeIfAbsent(str(p, 2), k -> new ArrayList<>()).add(step);
			}
			for (int i = 0; i < STEP_FIELDS.length; i++) {
				step.addProperty(STEP_FIELDS[i], opt(p, i + 2));
			}
			return step.get("id").getAsString();
		});
		// (loginName, scenarioId)
		server.on("mobileScenarioService.delScenario", p -> {
			steps.remove(str(p, 1));
			boolean removed = false;
			for (List<JsonObject> list : scenes.values()) {
				removed |= list.removeIf(scene -> scene.get("id").getAsString().equals(str(p, 1)));
			}
			return removed;
		});
		// (loginName, scenarioDetailId)
		server.on("mobileScenarioService.delScenarioDetail", p -> {
			boolean removed = false;
			for (List<JsonObject> list : steps.values()) {
				removed |= list.removeIf(step -> step.get("id").getAsString().equals(str(p, 1)));
			}
			return removed;
		});
		// (loginName, familyId): the family's appliances that offer a command for a step
		server.on("mobileScenarioService.getHomeDeviceList", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject device : server.homeDevices.inFamily(str(p, 1))) {
				if (!options(str(p, 0), device.get("homeDeviceId").getAsString()).isEmpty()) {
					list.add(device);
				}
			}
			return WmiServer.list(list);
		});
		// (loginName, homeDeviceId)
		server.on("mobileScenarioService.getSceniorOptForScenarioDtoList", p -> WmiServer.list(options(str(p, 0), str(p, 1))));
	}

	/** Seeds a scene of the family; returns its id. */
	public String addScene(String familyId, String name) {
		JsonObject scene = new JsonObject();
		String id = String.valueOf(nextId.getAndIncrement());
		scene.addProperty("id", id);
		scene.addProperty("name", name);
		scene.addProperty("pic", "");
		scenes.computeIfAbsent(familyId, k -> new ArrayList<>()).add(scene);
		return id;
	}

	/** Seeds a step: the appliance's command of this optType, as the account's appliance offers it; returns its id. */
	public String addStep(String loginName, String scenarioId, String homeDeviceId, String optType) {
		for (JsonObject option : options(loginName, homeDeviceId)) {
			if (option.get("optType").getAsString().equals(optType)) {
				JsonObject step = new JsonObject();
				step.addProperty("id", String.valueOf(nextId.getAndIncrement()));
				step.addProperty("scenarioId", scenarioId);
				step.addProperty("name", option.get("homeDeviceName").getAsString());
				for (String field : new String[] {"homeDeviceId", "optType", "seniorDeviceMac", "seniorDeviceType", "remoteControlCode"}) {
					step.add(field, option.get(field));
				}
				steps.computeIfAbsent(scenarioId, k -> new ArrayList<>()).add(step);
				return step.get("id").getAsString();
			}
		}
		throw new IllegalArgumentException("no command " + optType + " for appliance " + homeDeviceId);
	}

	/** The family's scenes (id, name, pic). */
	public List<JsonObject> scenes(String familyId) {
		return scenes.getOrDefault(familyId, new ArrayList<>());
	}

	/** The steps of a scene as saved (id, STEP_FIELDS). */
	public List<JsonObject> steps(String scenarioId) {
		return steps.getOrDefault(scenarioId, new ArrayList<>());
	}

	/** The commands an appliance offers: its plug switched on or off, and the keys learned for its remote. */
	private List<JsonObject> options(String loginName, String homeDeviceId) {
		List<JsonObject> list = new ArrayList<>();
		JsonObject device = server.homeDevices.device(homeDeviceId);
		if (device == null) {
			return list;
		}
		JsonObject plug = senior(loginName, device, "plugMac");
		for (String[] opt : plug == null ? new String[0][] : PLUG_OPTS) {
			list.add(option(device, plug, opt[0], opt[1], ""));
		}
		JsonObject box = senior(loginName, device, "infraredMac");
		for (String[] opt : box == null ? new String[0][] : REMOTE_OPTS) {
			String code = server.remotes.code(homeDeviceId, opt[2]);
			if (opt[0].equals(device.get("type").getAsString()) && code != null) {
				list.add(option(device, box, opt[1], opt[3], code));
			}
		}
		return list;
	}

	private JsonObject senior(String loginName, JsonObject device, String field) {
		String mac = device.has(field) ? device.get(field).getAsString() : "";
		return mac.isEmpty() ? null : server.seniorDevices.byMac(loginName, mac);
	}

	private static JsonObject option(JsonObject device, JsonObject senior, String optType, String name, String code) {
		JsonObject option = new JsonObject();
		option.addProperty("homeDeviceId", device.get("homeDeviceId").getAsString());
		option.addProperty("homeDeviceName", device.get("name").getAsString());
		option.addProperty("homeDeviceType", device.get("type").getAsString());
		option.addProperty("seniorDeviceMac", senior.get("mac").getAsString());
		option.addProperty("seniorDeviceType", senior.get("type").getAsString());
		option.addProperty("optType", optType);
		option.addProperty("optTypeName", name);
		option.addProperty("remoteControlCode", code);
		return option;
	}

	/** A step with its appliance's name and type, its command's name and the smart device that runs it. */
	private JsonObject view(String loginName, JsonObject step) {
		JsonObject view = step.deepCopy();
		JsonObject device = server.homeDevices.device(step.get("homeDeviceId").getAsString());
		String type = device == null ? "" : device.get("type").getAsString();
		if (device != null) {
			view.addProperty("homeDeviceType", type);
			view.addProperty("homeDeviceName", device.get("name").getAsString());
		}
		String optType = step.get("optType").getAsString();
		for (String[] opt : PLUG_OPTS) {
			if (opt[0].equals(optType)) {
				view.addProperty("optTypeName", opt[1]);
			}
		}
		for (String[] opt : REMOTE_OPTS) {
			if (opt[0].equals(type) && opt[1].equals(optType)) {
				view.addProperty("optTypeName", opt[3]);
			}
		}
		JsonObject senior = server.seniorDevices.byMac(loginName, step.get("seniorDeviceMac").getAsString());
		if (senior != null) {
			JsonObject dto = senior.deepCopy();
			dto.remove("loginName");
			view.add("seniorDeviceDto", dto);
		}
		return view;
	}

	private JsonObject scene(String scenarioId) throws WmiServer.Refused {
		for (List<JsonObject> list : scenes.values()) {
			for (JsonObject scene : list) {
				if (scene.get("id").getAsString().equals(scenarioId)) {
					return scene;
				}
			}
		}
		throw new WmiServer.Refused("场景不存在");
	}

	private JsonObject step(String id) {
		for (List<JsonObject> list : steps.values()) {
			for (JsonObject step : list) {
				if (step.get("id").getAsString().equals(id)) {
					return step;
				}
			}
		}
		return null;
	}

	private static String opt(JsonArray p, int i) {
		return p.get(i).isJsonNull() ? "" : str(p, i);
	}
}
