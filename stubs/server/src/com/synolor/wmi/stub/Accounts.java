// Account RPCs of the WMI server stand-in (WmiServer): sign-in, registering and resetting a password
// with an SMS captcha, profile edits. Captchas are random; they are printed to the console instead of
// being texted, and tests read them with captcha(kind, phone).
package com.synolor.wmi.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.synolor.wmi.stub.WmiServer.str;

public class Accounts {
	public static final String REGISTER = "register";
	public static final String RESET = "reset";

	/** loginName -> password, mobile, userName, sex, photo */
	private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
	/** kind + phone -> captcha last sent */
	private final Map<String, String> captchas = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	Accounts(WmiServer server) {
		// (loginName or mobile, password, appKey, appSecret)
		server.on("securityServiceForMobile.authenticate", p -> {
			JsonObject user = users.get(str(p, 0));
			if (user == null) {
				user = byMobile(str(p, 0));
			}
			if (user == null || !user.get("password").getAsString().equals(str(p, 1))) {
				throw new WmiServer.Refused("用户名或密码错误");
			}
			JsonObject info = user.deepCopy();
			info.remove("password");
			JsonObject login = new JsonObject();
			login.addProperty("sessionId", UUID.randomUUID().toString());
			login.add("userLoginInfo", info);
			return login;
		});
		// (phone)
		server.on("mobileCaptchaService.getCaptchaForRegister", p -> {
			if (byMobile(str(p, 0)) != null || users.containsKey(str(p, 0))) {
				throw new WmiServer.Refused("该手机号已注册");
			}
			return send(REGISTER, str(p, 0));
		});
		// (phone, captcha)
		server.on("mobileCaptchaService.verifyCaptchaForRegister", p -> check(REGISTER, str(p, 0), str(p, 1)));
		// (loginName, password, userName, mobile, photo, sex, captcha)
		server.on("mobileUserService.userRegister", p -> {
			if (users.containsKey(str(p, 0))) {
				throw new WmiServer.Refused("该用户已注册");
			}
			check(REGISTER, str(p, 3), str(p, 6));
			captchas.remove(REGISTER + str(p, 3));
			JsonObject user = new JsonObject();
			user.addProperty("password", str(p, 1));
			user.addProperty("userName", str(p, 2));
			user.addProperty("mobile", str(p, 3));
			user.addProperty("photo", str(p, 4));
			user.addProperty("sex", str(p, 5));
			users.put(str(p, 0), user);
			return true;
		});
		// (phone)
		server.on("mobileCaptchaService.getCaptchaForPasswordReset", p -> {
			registered(str(p, 0));
			return send(RESET, str(p, 0));
		});
		// (phone, captcha)
		server.on("mobileCaptchaService.verifyForPasswordReset", p -> check(RESET, str(p, 0), str(p, 1)));
		// (phone, newPassword, captcha)
		server.on("mobileUserService.userPasswordReset", p -> {
			JsonObject user = registered(str(p, 0));
			check(RESET, str(p, 0), str(p, 2));
			captchas.remove(RESET + str(p, 0));
			user.addProperty("password", str(p, 1));
			return true;
		});
		// (loginName, userName, photo ("" keeps the stored one), sex)
		server.on("mobileUserService.editUser", p -> {
			JsonObject user = user(str(p, 0));
			user.addProperty("userName", str(p, 1));
			if (!str(p, 2).isEmpty()) {
				user.addProperty("photo", str(p, 2));
			}
			user.addProperty("sex", str(p, 3));
			return true;
		});
		// (loginName)
		server.on("mobileUserService.downPhoto", p -> user(str(p, 0)).get("photo").getAsString());
		// (loginName, newPassword, oldPassword)
		server.on("mobileUserService.userPasswordModify", p -> {
			JsonObject user = user(str(p, 0));
			if (!user.get("password").getAsString().equals(str(p, 2))) {
				throw new WmiServer.Refused("原密码错误");
			}
			user.addProperty("password", str(p, 1));
			return true;
		});
	}

	/** Seeds a registered user (tests). */
	public void addUser(String loginName, String password, String userName) {
		JsonObject user = new JsonObject();
		user.addProperty("password", password);
		user.addProperty("userName", userName);
		user.addProperty("mobile", loginName);
		user.addProperty("photo", "");
		user.addProperty("sex", "男");
		users.put(loginName, user);
	}

	/** The captcha last "texted" to this phone for REGISTER or RESET, or null. */
	public String captcha(String kind, String phone) {
		return captchas.get(kind + phone);
	}

	JsonObject user(String loginName) throws WmiServer.Refused {
		JsonObject user = users.get(loginName);
		if (user == null) {
			throw new WmiServer.Refused("用户不存在");
		}
		return user;
	}

	private JsonObject byMobile(String mobile) {
		for (JsonObject user : users.values()) {
			if (user.get("mobile").getAsString().equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	private JsonObject registered(String mobile) throws WmiServer.Refused {
		JsonObject user = byMobile(mobile);
		if (user == null) {
			throw new WmiServer.Refused("该手机号未注册");
		}
		return user;
	}

	boolean send(String kind, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(kind + phone, code);
		System.out.println("[WMI] captcha " + code + " texted to " + phone);
		return true;
	}

	boolean check(String kind, String phone, String captcha) throws WmiServer.Refused {
		if (captcha == null || !captcha.equals(captchas.get(kind + phone))) {
			throw new WmiServer.Refused("验证码错误");
		}
		return true;
	}
}
