package com.synolor.wmi.app.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.Family;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Signs in the app user and seeds a second user to share families with. */
abstract class FamilyTestCase extends ServerTestCase {
	static final String OTHER = "13800000002";

	@Before
	public void signIn() {
		server.accounts.addUser(OTHER, "pw", "小李");
		logIn();
	}

	/** The family as the server gives it to its owner. */
	Family family(String familyId) {
		return new Gson().fromJson(server.families.family(familyId), Family.class);
	}

	/** Opens the screen the activity just started, with the intent it was started with. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void clickHeaderRight(Activity activity) {
		activity.findViewById(R.id.header_layout_rightview_container).performClick();
	}

	/** Presses "是" on the latest MsgAlertDialog. */
	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.msg_alert_positive).performClick();
	}

	static void setField(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	static Object get(Object target, String name) {
		try {
			return field(target, name).get(target);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static java.lang.reflect.Field field(Object target, String name) throws Exception {
		java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
