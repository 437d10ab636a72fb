package com.synolor.wmi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.api.Session;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.AppConfig;
import com.synolor.wmi.stub.WmiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the server stand-in on a free port, points the app at it and seeds one user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	protected static final String LOGIN = "13800000001";
	protected static final String PASSWORD = "secret";
	protected WmiServer server;

	@Before
	public void startServer() throws Exception {
		server = new WmiServer(0);
		server.start();
		server.accounts.addUser(LOGIN, PASSWORD, "小王");
		AppConfig.setApiUrl(server.url());
		ApiHolder.setSession(null);
		TldApplication.initServices(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
		AppConfig.setApiUrl(null);
	}

	/** Signs in through the app's AuthService and keeps the session, as the login screen does. */
	protected void logIn() {
		final Message[] reply = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = Message.obtain(msg);
			}
		};
		try {
			ApiHolder.getAuthService().sendCommand(handler, LOGIN, PASSWORD, AppState.APP_ID, "");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		waitFor(() -> reply[0] != null);
		assertEquals(1000, reply[0].what);
		AppState.familyPrefix = LOGIN;
		ApiHolder.setSession((Session) reply[0].obj);
		TldApplication.initServices(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds (server replies come back from a worker thread). */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!condition.getAsBoolean()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
