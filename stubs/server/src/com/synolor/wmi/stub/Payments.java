// Electricity-bill RPCs of the WMI server stand-in (WmiServer). The bill side is a billing service:
// this stand-in answers the amount due and the history from what it holds, and refuses every payment
// (answers unpaid, records it as failed, and the amount stays due).
package com.synolor.wmi.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.synolor.wmi.stub.WmiServer.str;

public class Payments {
	/** accountNo -> {accountNo, familyName, familyId, loginName, due} */
	private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
	/** accountNo -> payments {amountPaid, createDate, isSuccess ("0" paid, "1" failed)} */
	private final Map<String, List<JsonObject>> payments = new ConcurrentHashMap<>();

	Payments(WmiServer server) {
		// (loginName, accountNo, deptNo)
		server.on("mobilePaymentService.queryPayMentAmount", p -> String.valueOf(account(str(p, 1)).get("due").getAsDouble()));
		// (loginName, accountNo, deptNo, amount)
		server.on("mobilePaymentService.pay", p -> {
			JsonObject payment = new JsonObject();
			payment.addProperty("amountPaid", Double.parseDouble(str(p, 3)));
			payment.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			payment.addProperty("isSuccess", "1");
			history(account(str(p, 1)).get("accountNo").getAsString()).add(payment);
			return false;
		});
		// (loginName, accountNo)
		server.on("mobilePaymentService.queryPayList", p -> WmiServer.list(history(account(str(p, 1)).get("accountNo").getAsString())));
		// (loginName)
		server.on("mobilePaymentService.getUserFamilyAccount", p -> {
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject account : accounts.values()) {
				if (account.get("loginName").getAsString().equals(str(p, 0))) {
					mine.add(account);
				}
			}
			return WmiServer.list(mine);
		});
		// (loginName, familyId): the family's account is unbound
		server.on("mobileFamilyService.unbindFamily", p -> {
			for (JsonObject account : accounts.values()) {
				if (account.get("familyId").getAsString().equals(str(p, 1))) {
					accounts.remove(account.get("accountNo").getAsString());
					return true;
				}
			}
			return false;
		});
	}

	/** Seeds a bill account of a family with the amount due. */
	public void addAccount(String loginName, String familyId, String familyName, String accountNo, double due) {
		JsonObject account = new JsonObject();
		account.addProperty("accountNo", accountNo);
		account.addProperty("familyName", familyName);
		account.addProperty("familyId", familyId);
		account.addProperty("loginName", loginName);
		account.addProperty("due", due);
		accounts.put(accountNo, account);
	}

	public boolean hasAccount(String accountNo) {
		return accounts.containsKey(accountNo);
	}

	private JsonObject account(String accountNo) throws WmiServer.Refused {
		JsonObject account = accounts.get(accountNo);
		if (account == null) {
			throw new WmiServer.Refused("户号不存在");
		}
		return account;
	}

	private List<JsonObject> history(String accountNo) {
		return payments.computeIfAbsent(accountNo, k -> new ArrayList<>());
	}
}
