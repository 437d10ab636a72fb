/*
 * Base for the personal-area tests: it swaps in fresh shared preferences before each test and
 * turns a handler-callback service call into a returned Message. reply hands a main-looper Handler
 * to the call and waits until that handler receives something. serverPhoto builds on reply to read
 * back the avatar that the server keeps.
 */
package com.synolor.wmi.app.personal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.SpUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Fresh prefs for each test, and the reply a service call posts. */
abstract class PersonalTestCase extends ServerTestCase {
	interface Call {
		void send(Handler handler) throws Exception;
	}

	@Before
	public void freshPrefs() {
		AppState.spUtil = new SpUtil(RuntimeEnvironment.getApplication());
	}

	protected static Message reply(Call call) throws Exception {
		// A one-element array lets the anonymous handler pass the message out to the enclosing
		// method.
		final Message[] reply = new Message[1];
		call.send(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The Looper recycles the dispatched message after handleMessage returns, so it is
				// copied here.
				reply[0] = Message.obtain(msg);
			}
		});
		// Polls until the handler has run once; only the first reply's copy is returned.
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** The avatar the server keeps for the signed-in user (downPhoto). */
	protected static String serverPhoto() throws Exception {
		return (String) reply(h -> ApiHolder.getUserClient().sendCommand(h, AppState.familyPrefix)).obj;
	}
}
