// Family RPCs of the WMI server stand-in (WmiServer): the families (homes) each user keeps, with the
// router bound to each (Routers), and their sharing: by an SMS captcha texted to the other user's
// phone, or by a share code (shown as a QR code) that one scanning user can use once.
// Tests read captchas with accounts.captcha(Families.SHARE, phone).
package com.synolor.wmi.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.synolor.wmi.stub.WmiServer.str;

public class Families {
	public static final String SHARE = "share";
	/** familyId -> familyId, name, loginName (owner), familyCount, houseType, address, elecRecordDate, createDate */
	private final Map<String, JsonObject> families = new ConcurrentHashMap<>();
	/** familyId -> member (a login name, or the phone it was shared to) -> date shared */
	private final Map<String, Map<String, String>> shares = new ConcurrentHashMap<>();
	/** familyId -> its live share code; a code used once moves to used (code -> familyId) */
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, String> used = new ConcurrentHashMap<>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final SecureRandom random = new SecureRandom();
	private final WmiServer server;

	Families(WmiServer server) {
		this.server = server;
		// (loginName): own families and those shared with the user
		server.on("mobileFamilyService.getFamilyList", p -> list(str(p, 0), true));
		// (loginName): the families the user can share (own ones)
		server.on("mobileFamilyService.getShareFamilyList", p -> list(str(p, 0), false));
		// (loginName, familyId or "" for a new one, name, familyCount, houseType, address, routerSerialNo, 4 x "", readTime)
		server.on("mobileFamilyService.saveUpdateFamily", p -> {
			String familyId = str(p, 1);
			JsonObject family = familyId.isEmpty() ? null : owned(str(p, 0), familyId);
			if (family == null) {
				familyId = String.format("F%04d", nextId.getAndIncrement());
				family = new JsonObject();
				family.addProperty("familyId", familyId);
				family.addProperty("loginName", str(p, 0));
				family.addProperty("createDate", now());
			}
			String serialNo = str(p, 6);
			if (!serialNo.isEmpty() && !serialNo.equals(server.routers.serialOf(familyId))) {
				server.routers.bind(familyId, serialNo);
			}
			family.addProperty("name", str(p, 2));
			family.addProperty("familyCount", str(p, 3).isEmpty() ? 0 : Integer.parseInt(str(p, 3)));
			family.addProperty("houseType", str(p, 4));
			family.addProperty("address", str(p, 5));
			family.addProperty("elecRecordDate", str(p, 11));
			families.put(familyId, family);
			return familyId;
		});
		// (loginName, familyId): its router is freed, to be bound again
		server.on("mobileFamilyService.delFamily", p -> {
			owned(str(p, 0), str(p, 1));
			families.remove(str(p, 1));
			server.routers.unbind(str(p, 1));
			shares.remove(str(p, 1));
			codes.remove(str(p, 1));
			return true;
		});
		// (loginName, phone, familyId): texts a captcha to the phone the family is shared to
		server.on("mobileFamilyService.getShareCaptcha", p -> {
			owned(str(p, 0), str(p, 2));
			return server.accounts.send(SHARE, str(p, 1));
		});
		// (loginName, phone, familyId, captcha)
		server.on("mobileFamilyService.shareFamilyByCaptcha", p -> {
			owned(str(p, 0), str(p, 2));
			server.accounts.check(SHARE, str(p, 1), str(p, 3));
			members(str(p, 2)).put(str(p, 1), now());
			return true;
		});
		// (loginName, familyId, requestId): a new code replaces the family's previous one
		server.on("mobileFamilyService.getShareCode", p -> {
			owned(str(p, 0), str(p, 1));
			String code = "SHARE_FAMILY:" + Long.toHexString(random.nextLong());
			codes.put(str(p, 1), code);
			return code;
		});
		// (loginName, scanned code): the scanning user joins the family
		server.on("mobileFamilyService.shareFamilyByCode", p -> {
			for (Map.Entry<String, String> entry : codes.entrySet()) {
				if (entry.getValue().equals(str(p, 1)) && codes.remove(entry.getKey(), str(p, 1))) {
					used.put(str(p, 1), entry.getKey());
					members(entry.getKey()).put(str(p, 0), now());
					return true;
				}
			}
			throw new WmiServer.Refused("共享码无效或已过期");
		});
		// (loginName, scanned code): the family the code joined
		server.on("mobileFamilyService.getShareFamily", p -> {
			JsonObject family = families.get(used.getOrDefault(str(p, 1), ""));
			if (family == null) {
				throw new WmiServer.Refused("共享码无效或已过期");
			}
			return view(family, str(p, 0));
		});
		// (loginName, familyId): HerUserForShareFamilyDto id, userName, photo
		server.on("mobileFamilyService.getShareUserList", p -> {
			owned(str(p, 0), str(p, 1));
			List<JsonObject> list = new ArrayList<>();
			for (String member : members(str(p, 1)).keySet()) {
				JsonObject user = new JsonObject();
				user.addProperty("id", member);
				user.addProperty("userName", member);
				user.addProperty("photo", "");
				try {
					user.addProperty("userName", server.accounts.user(member).get("userName").getAsString());
				} catch (WmiServer.Refused e) {
					// shared to a phone with no account yet
				}
				list.add(user);
			}
			return WmiServer.list(list);
		});
		// (loginName, sharedUserId, familyId): the owner stops sharing with one user
		server.on("mobileFamilyService.cancelShareToUser", p -> {
			owned(str(p, 0), str(p, 2));
			return members(str(p, 2)).remove(str(p, 1)) != null;
		});
		// (loginName, familyId): the user leaves a family shared with them
		server.on("mobileFamilyService.cancelShareFamily", p -> {
			Map<String, String> members = members(str(p, 1));
			if (members.remove(str(p, 0)) == null && members.remove(mobile(str(p, 0))) == null) {
				throw new WmiServer.Refused("未共享该家庭");
			}
			return true;
		});
	}

	/** Seeds a family of the user; returns its id. */
	public String addFamily(String loginName, String name) {
		String familyId = String.format("F%04d", nextId.getAndIncrement());
		JsonObject family = new JsonObject();
		family.addProperty("familyId", familyId);
		family.addProperty("name", name);
		family.addProperty("loginName", loginName);
		family.addProperty("createDate", now());
		families.put(familyId, family);
		return familyId;
	}

	/** Seeds a share of the family with a user (login name or phone). */
	public void share(String familyId, String member) {
		members(familyId).put(member, now());
	}

	/** The family as its owner reads it (model Family), or null. */
	public JsonObject family(String familyId) {
		JsonObject family = families.get(familyId);
		return family == null ? null : view(family, family.get("loginName").getAsString());
	}

	/** The current share code of the family (what its QR code shows), or null. */
	public String shareCode(String familyId) {
		return codes.get(familyId);
	}

	JsonObject list(String loginName, boolean withShared) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject family : families.values()) {
			if (owner(family).equals(loginName) || withShared && member(family, loginName) != null) {
				list.add(view(family, loginName));
			}
		}
		list.sort((a, b) -> a.get("familyId").getAsString().compareTo(b.get("familyId").getAsString()));
		return WmiServer.list(list);
	}

	private JsonObject view(JsonObject family, String loginName) {
		JsonObject view = family.deepCopy();
		view.remove("loginName");
		String familyId = family.get("familyId").getAsString();
		view.addProperty("routerSerialNo", server.routers.serialOf(familyId));
		if (owner(family).equals(loginName)) {
			view.addProperty("shareFlag", "0");
			view.addProperty("shareCount", String.valueOf(members(familyId).size()));
		} else {
			view.addProperty("shareFlag", "1");
			view.addProperty("createDate", member(family, loginName));
			try {
				view.addProperty("shareUser", server.accounts.user(owner(family)).get("userName").getAsString());
			} catch (WmiServer.Refused e) {
				view.addProperty("shareUser", owner(family));
			}
		}
		return view;
	}

	private JsonObject owned(String loginName, String familyId) throws WmiServer.Refused {
		JsonObject family = families.get(familyId);
		if (family == null || !owner(family).equals(loginName)) {
			throw new WmiServer.Refused("家庭不存在");
		}
		return family;
	}

	private static String owner(JsonObject family) {
		return family.get("loginName").getAsString();
	}

	/** The date the family was shared with the user (by login name or phone), or null. */
	private String member(JsonObject family, String loginName) {
		Map<String, String> members = members(family.get("familyId").getAsString());
		String date = members.get(loginName);
		return date != null ? date : members.get(mobile(loginName));
	}

	private Map<String, String> members(String familyId) {
		return shares.computeIfAbsent(familyId, k -> new ConcurrentHashMap<>());
	}

	private String mobile(String loginName) {
		try {
			return server.accounts.user(loginName).get("mobile").getAsString();
		} catch (WmiServer.Refused e) {
			return loginName;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
