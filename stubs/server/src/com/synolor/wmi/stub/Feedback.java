// Feedback and app-update RPCs/files of the WMI server stand-in (WmiServer): keeps the feedback users
// send, and serves the new app package (published by a test or by hand) at APK_PATH for the update download.
package com.synolor.wmi.stub;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Feedback {
	/** Path of the app package (the app's R.string.update_apk_path). */
	public static final String APK_PATH = "/wmi/download/wmi.apk";

	/** Messages received, each "loginName|appVersion|sdk|release|model|message". */
	private final List<String> messages = new CopyOnWriteArrayList<>();
	private volatile byte[] apk;

	Feedback(WmiServer server) {
		// (loginName, appVersion, sdk, release, model, message)
		server.on("mobileFeedBackService.feedBack", p -> {
			if (text(p, 5).trim().isEmpty()) {
				throw new WmiServer.Refused("反馈内容不能为空");
			}
			messages.add(String.join("|", text(p, 0), text(p, 1), text(p, 2), text(p, 3), text(p, 4), text(p, 5)));
			return true;
		});
	}

	/** A param, "" when the app sent null (e.g. no version name). */
	private static String text(JsonArray params, int i) {
		return params.get(i).isJsonNull() ? "" : params.get(i).getAsString();
	}

	public List<String> messages() {
		return messages;
	}

	/** Makes this package the one the update download gets. */
	public void publishApk(byte[] apk) {
		this.apk = apk;
	}

	void download(HttpExchange exchange) throws IOException {
		byte[] body = apk;
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
