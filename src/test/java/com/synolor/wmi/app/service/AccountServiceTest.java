/*
 * Runs the account flows through ApiHolder's service objects against a WmiServer started for each
 * test: registration with a captcha, login, a wrong captcha, a password reset, a server-side
 * exception and an unreachable server. Each call posts its outcome as a Message to a main-looper
 * Handler, which copies it into a list. reply() idles the looper until one arrives, and the tests
 * check its what code and obj.
 */
package com.synolor.wmi.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.api.Session;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.AppConfig;
import com.synolor.wmi.stub.Accounts;
import com.synolor.wmi.stub.WmiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The account jobs through the app's service classes, against the WMI server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
	private static final String LOGIN = "13800000001";
	private static final String PASSWORD = "secret";

	private WmiServer server;
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A copy is kept because the looper recycles the original message once handleMessage
			// returns.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void startServer() throws Exception {
		server = new WmiServer(0);
		server.start();
		// Every test points the services at its own server's URL before any call.
		connect(server.url());
		AppState.familyPrefix = LOGIN;
	}

	@After
	public void stopServer() {
		server.stop();
		// Clears the URL so the stopped server's address does not stay set.
		AppConfig.setApiUrl(null);
	}

	private void connect(String url) {
		AppConfig.setApiUrl(url);
		// The config is loaded after setApiUrl; both timeouts are 5000.
		ApiHolder.initServices(AppConfig.load(RuntimeEnvironment.getApplication()), "utf-8", "utf-8", 5000, 5000);
	}

	private Message reply() throws InterruptedException {
		// Up to 1000 rounds of a 10 ms sleep and a looper idle, about ten seconds; the posted
		// replies only run when the main looper is idled.
		for (int i = 0; i < 1000 && messages.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no reply", messages.isEmpty());
		// Oldest reply first.
		return messages.remove(0);
	}

	private void assertReply(int what, Object obj) throws InterruptedException {
		Message msg = reply();
		assertEquals(what, msg.what);
		assertEquals(obj, msg.obj);
	}

	private void register() throws Exception {
		// fetchTypes answers 1002/true, the captcha the server issued for REGISTER then goes to
		// fetchAttributes (1004/true), and sendCommandWithSevenArgs registers with it (1001/true).
		ApiHolder.getCaptchaService().fetchTypes(handler, LOGIN);
		assertReply(1002, true);
		String captcha = server.accounts.captcha(Accounts.REGISTER, LOGIN);
		ApiHolder.getCaptchaService().fetchAttributes(handler, LOGIN, captcha);
		assertReply(1004, true);
		ApiHolder.getUserClient().sendCommandWithSevenArgs(handler, LOGIN, PASSWORD, "小王", LOGIN, "", "男", captcha);
		assertReply(1001, true);
	}

	private Message login(String password) throws Exception {
		ApiHolder.getAuthService().sendCommand(handler, LOGIN, password, "appKey", "appSecret");
		return reply();
	}

	@Test
	public void registerWithCaptchaThenLogIn() throws Exception {
		register();
		Message msg = login(PASSWORD);
		// Success is what 1000 with a Session in obj, and AppState.userLoginInfo then holds the
		// registered name and mobile.
		assertEquals(1000, msg.what);
		assertFalse(((Session) msg.obj).getSessionId().isEmpty());
		assertEquals("小王", AppState.userLoginInfo.getUserName());
		assertEquals(LOGIN, AppState.userLoginInfo.getMobile());
	}

	@Test
	public void wrongRegisterCaptchaIsRefused() throws Exception {
		ApiHolder.getCaptchaService().fetchTypes(handler, LOGIN);
		assertReply(1002, true);
		ApiHolder.getCaptchaService().fetchAttributes(handler, LOGIN, "wrong");
		// A wrong captcha comes back as what 0 with the server's message in obj.
		assertReply(0, "验证码错误");
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		register();
		// Reset flow: fetchAttributesByType (1002), the RESET captcha through fetchBrands (1005),
		// then sendCommandWithThreeArgs sets the new password (1002); logging in with it proves it
		// took effect.
		ApiHolder.getCaptchaService().fetchAttributesByType(handler, LOGIN);
		assertReply(1002, true);
		String captcha = server.accounts.captcha(Accounts.RESET, LOGIN);
		ApiHolder.getCaptchaService().fetchBrands(handler, LOGIN, captcha);
		assertReply(1005, true);
		ApiHolder.getUserClient().sendCommandWithThreeArgs(handler, LOGIN, "newSecret", captcha);
		assertReply(1002, true);
		assertEquals(1000, login("newSecret").what);
	}

	@Test
	public void serverErrorGivesFixedMessage() throws Exception {
		// The exception's own text is not passed on; the client is expected to show its fixed
		// message.
		server.on("securityServiceForMobile.authenticate", params -> {
			throw new IllegalStateException("database down");
		});
		Message msg = login(PASSWORD);
		assertEquals(0, msg.what);
		assertEquals("服务器异常，请联系管理员", msg.obj);
	}

	@Test
	public void unreachableServer() throws Exception {
		// The server is stopped before the call, so the login cannot connect.
		server.stop();
		Message msg = login(PASSWORD);
		assertEquals(0, msg.what);
		assertEquals("连接服务器失败", msg.obj);
	}
}
