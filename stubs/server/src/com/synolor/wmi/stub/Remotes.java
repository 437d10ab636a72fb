// Infrared remote RPCs of the WMI server stand-in (WmiServer): the remote of each appliance (its cloud
// code name and download URL, or self-learned) and the key codes learned for it.
package com.synolor.wmi.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.synolor.wmi.stub.WmiServer.str;

public class Remotes {
	/** homeDeviceId -> remote: id, name, downLoadUrl, isLearning, type, mac */
	private final Map<String, JsonObject> remotes = new ConcurrentHashMap<>();
	/** remote id -> codeIndex -> code */
	private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger(2100);

	Remotes(WmiServer server) {
		// (loginName, remoteId, name, type, infraredMac, homeDeviceId, downLoadUrl, isLearning)
		server.on("mobileRemoteControlService.editRemoteControl", p -> {
			server.homeDevices.link(str(p, 5), "infraredMac", str(p, 4));
			return save(str(p, 2), str(p, 3), str(p, 4), str(p, 5), str(p, 6), str(p, 7));
		});
		// (loginName, infraredMac, homeDeviceId): an appliance's remote, made blank on first read
		server.on("mobileRemoteControlService.getRemoteDetail", p -> remote(str(p, 2), str(p, 1)));
		// (loginName, remoteId)
		server.on("mobileRemoteControlService.removeRemoteControl", p -> {
			codes.remove(str(p, 1));
			return remotes.values().removeIf(r -> r.get("id").getAsString().equals(str(p, 1)));
		});
		// (loginName, remoteId, codeIndex, code)
		server.on("mobileRemoteControlCodeService.editRemoteControlCode", p -> {
			JsonObject keys = codes.get(str(p, 1));
			if (keys == null) {
				throw new WmiServer.Refused("遥控器不存在");
			}
			keys.addProperty(str(p, 2), str(p, 3));
			return true;
		});
		// (loginName, homeDeviceId)
		server.on("mobileRemoteControlCodeService.getListByHomeDeviceId", p -> {
			List<JsonObject> list = new ArrayList<>();
			JsonObject remote = remotes.get(str(p, 1));
			if (remote != null) {
				for (Map.Entry<String, JsonElement> e : codes.get(remote.get("id").getAsString()).entrySet()) {
					JsonObject code = new JsonObject();
					code.addProperty("codeIndex", e.getKey());
					code.addProperty("data", e.getValue().getAsString());
					code.addProperty("remoteControlId", remote.get("id").getAsString());
					code.addProperty("homeDeviceId", str(p, 1));
					list.add(code);
				}
			}
			return WmiServer.list(list);
		});
	}

	/** Sets the remote of an appliance; returns its id. Tests and other areas seed through it too. */
	public String save(String name, String type, String mac, String homeDeviceId, String downLoadUrl, String isLearning) {
		JsonObject remote = remote(homeDeviceId, mac);
		remote.addProperty("name", name);
		remote.addProperty("type", type);
		remote.addProperty("downLoadUrl", downLoadUrl);
		remote.addProperty("isLearning", isLearning);
		return remote.get("id").getAsString();
	}

	/** The remote of an appliance (a blank one if it has none yet). */
	public JsonObject remote(String homeDeviceId, String mac) {
		JsonObject remote = remotes.computeIfAbsent(homeDeviceId, k -> {
			JsonObject r = new JsonObject();
			r.addProperty("id", String.valueOf(ids.incrementAndGet()));
			r.addProperty("name", "");
			r.addProperty("downLoadUrl", "");
			r.addProperty("isLearning", "");
			codes.put(r.get("id").getAsString(), new JsonObject());
			return r;
		});
		remote.addProperty("mac", mac);
		return remote;
	}

	/** A learned code as saved by the app, or null. */
	public String code(String homeDeviceId, String codeIndex) {
		JsonObject remote = remotes.get(homeDeviceId);
		JsonObject keys = remote == null ? null : codes.get(remote.get("id").getAsString());
		return keys == null || !keys.has(codeIndex) ? null : keys.get(codeIndex).getAsString();
	}
}
