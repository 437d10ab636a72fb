package com.synolor.wmi.app.remote;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.HomeDevice;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Signed in, with the simulated RM box and SP plug saved to the account. */
public abstract class RemoteTestCase extends ServerTestCase {
	protected static final String RM = "b4:43:0d:38:1a:01";
	protected static final String SP = "b4:43:0d:5c:2b:02";

	@Before
	public void seedDevices() {
		logIn();
		server.seniorDevices.add(LOGIN, device(RM, 10002));
		server.seniorDevices.add(LOGIN, device(SP, 10024));
		for (String mac : new String[] { RM, SP }) {
			NetworkAPI.device(mac).online = true;
			NetworkAPI.device(mac).status = 0;
			NetworkAPI.device(mac).lastSent = null;
		}
		NetworkAPI.studyWindowMs = 30000;
	}

	private static JsonObject device(String mac, int type) {
		JsonObject d = new JsonObject();
		d.addProperty("mac", mac);
		d.addProperty("type", type);
		d.addProperty("id", mac.hashCode() & 0xffff);
		d.addProperty("name", type == 10024 ? "插座" : "万能遥控");
		return d;
	}

	protected static HomeDevice appliance(String id, String type, String infraredMac, String plugMac) {
		JsonObject d = new JsonObject();
		d.addProperty("homeDeviceId", id);
		d.addProperty("name", "电器" + id);
		d.addProperty("type", type);
		d.addProperty("infraredMac", infraredMac);
		d.addProperty("plugMac", plugMac);
		return new Gson().fromJson(d, HomeDevice.class);
	}

	/** The parse library download is licence-bound and refused; the screen says so. */
	protected static void waitForLicenceRefusal() {
		waitFor(() -> "下载解析库失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Runs the screen's step that follows the refused download (package-private in the app). */
	protected static void callBehindLicence(Object screen, String method) throws Exception {
		Method m = screen.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(screen);
	}

	/** A screen's field (package-private in the app). */
	protected static Object field(Object screen, String name) {
		try {
			java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for a dialog showing this text, then clicks that text. */
	protected static void clickSheetItem(String text) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
	}

	/** Long-clicks a key, picks "重新学习" in the sheet it opens and waits for the learning dialog. */
	protected static void relearn(FragmentActivity screen, int key) {
		// A consumed long press keeps the key's click from also sending its old code.
		assertTrue(screen.findViewById(key).performLongClick());
		clickSheetItem("重新学习");
		waitForLearningDialog(screen);
	}

	/** The learning dialog is up: the remote's key can be pressed now. */
	protected static void waitForLearningDialog(FragmentActivity screen) {
		waitFor(() -> {
			Fragment f = screen.getSupportFragmentManager().findFragmentByTag("basicDialog");
			return f != null && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
		});
	}

	protected static boolean learningDialogGone(FragmentActivity screen) {
		return screen.getSupportFragmentManager().findFragmentByTag("basicDialog") == null;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
