/*
 * Drives LoginActivity against a server holding one user whose password is stored through
 * CryptoUtil.encode. A correct login opens MainFragmentActivity and saves the session and
 * credentials. A wrong password shows the server's message, and a blank password is refused before
 * any server call. type() fills both fields and taps the button.
 */
package com.synolor.wmi.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.ui.login.LoginActivity;
import com.synolor.wmi.app.utils.CryptoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The launcher: log in, a refused login, an empty field. */
public class LoginActivityTest extends ServerTestCase {
	private LoginActivity login;

	@Before
	public void openLogin() {
		server.accounts.addUser("13900000002", CryptoUtil.encode("pw123"), "小李");
		// Null so the screen sets up its preferences itself.
		AppState.spUtil = null;
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void type(String name, String password) {
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	@Test
	public void loginOpensTheHome() {
		type("13900000002", "pw123");
		waitFor(login::isFinishing);
		assertEquals(MainFragmentActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// After login the family prefix is the phone number, the session has an id, and auto-login
		// is on. The saved password is stored encrypted and decrypts back to "pw123".
		assertEquals("13900000002", AppState.familyPrefix);
		assertTrue(ApiHolder.getSession().getSessionId().length() > 0);
		assertTrue(AppState.spUtil.getBoolean("AUTO_ISCHECK", false));
		assertEquals("pw123", CryptoUtil.decrypt(AppState.spUtil.getString("oa_pass", "")));
	}

	@Test
	public void refusedLoginShowsTheServerMessage() {
		type("13900000002", "wrong");
		// The toast text is the server's refusal message, and the screen stays open.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyFieldIsRefusedBeforeAnyCall() {
		AtomicInteger calls = new AtomicInteger();
		// Counts the authenticate calls the server receives.
		server.on("securityServiceForMobile.authenticate", p -> calls.incrementAndGet());
		// A password of one space counts as empty.
		type("13900000002", " ");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		// No dialog at all, so no wait dialog was shown either.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, calls.get());
		assertFalse(login.isFinishing());
	}
}
