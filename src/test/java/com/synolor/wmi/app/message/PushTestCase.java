package com.synolor.wmi.app.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.synolor.wmi.app.utils.androidpn.NotificationService;
import com.synolor.wmi.stub.PushServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The push server stand-in, and the app's push client that the main screen starts, connected to it. */
abstract class PushTestCase extends MainTestCase {
	PushServer push;
	ServiceController<NotificationService> client;

	@Before
	public void startPush() throws Exception {
		push = new PushServer(0);
		push.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("client_preferences", Context.MODE_PRIVATE)
				.edit().putInt("XMPP_PORT", push.port()).commit();
	}

	@After
	public void stopPush() throws Exception {
		if (client != null) {
			client.destroy();
		}
		push.stop();
	}

	/** Opens the app and runs the push client it started. */
	void openAppWithPush() throws Exception {
		openApp();
		Intent started = startedService(NotificationService.class);
		client = Robolectric.buildService(NotificationService.class, started).create();
		waitFor(() -> push.clientCount() == 1);
	}

	/** The next service start of that class the app asked for, or null. */
	static Intent startedService(Class<?> service) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(service.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** A push as the server sends it: open_type, title, and custom_content.data. */
	void send(String openType, String title, Object data) throws Exception {
		JSONObject message = new JSONObject().put("open_type", openType).put("title", title)
				.put("routerSerialNo", ROUTER).put("custom_content", new JSONObject().put("data", data));
		push.send(title, message.toString(), "");
	}

	JSONObject alarm(String content, int type) throws Exception {
		return new JSONObject().put("content", content).put("routerSerialNo", ROUTER).put("switchNo", "2")
				.put("type", type).put("familyId", familyId);
	}
}
