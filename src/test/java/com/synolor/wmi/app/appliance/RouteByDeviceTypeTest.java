/*
 * Each test stores one appliance with a given type and given remote and plug bindings, then calls
 * RemoteLearnController.routeByDeviceType and checks which screen the host was asked to start. For
 * an air conditioner with a remote, the route depends on the stored remote's isLearning flag, so
 * those tests wait for the start or the dialog instead of checking at once.
 */
package com.synolor.wmi.app.appliance;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcCustomActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcYunActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmEmptyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmFanActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmSpSwitchActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SpPlugActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An appliance opens the screen its type and bindings call for. */
public class RouteByDeviceTypeTest extends ApplianceTestCase {

	/**
	 * An empty infraredMac or plugMac means that binding is absent; a null isLearning means no
	 * remote record exists.
	 */
	private FragmentActivity route(String type, String infraredMac, String plugMac, String isLearning) throws Exception {
		home();
		String id = server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "电器", type);
		server.homeDevices.link(id, "infraredMac", infraredMac);
		server.homeDevices.link(id, "plugMac", plugMac);
		if (isLearning != null) {
			// The remote is stored under the appliance id and infrared mac, with the learning flag
			// as given.
			server.remotes.save("遥控", type, infraredMac, id, "", isLearning);
		}
		FragmentActivity host = host();
		new RemoteLearnController(host, false).routeByDeviceType(device(id));
		return host;
	}

	@Test
	public void noBindingOpensTheBindScreen() throws Exception {
		next(route("3", "", "", null), RmEmptyActivity.class);
	}

	@Test
	public void plugOnlyOpensThePlug() throws Exception {
		next(route("3", "", SP_MAC, null), SpPlugActivity.class);
	}

	@Test
	public void remoteAndPlugOpenBoth() throws Exception {
		next(route("5", RM_MAC, SP_MAC, null), RmSpSwitchActivity.class);
	}

	@Test
	public void fanWithARemoteOpensTheFan() throws Exception {
		next(route("5", RM_MAC, "", null), RmFanActivity.class);
	}

	@Test
	public void acMatchedToACloudCodeOpensTheCloudRemote() throws Exception {
		// A flag of 0 leads to the cloud remote and a flag of 1 leads to the custom remote, as the
		// next test shows.
		FragmentActivity host = route("1", RM_MAC, "", "0");
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		next(host, RmAcYunActivity.class);
	}

	@Test
	public void acWithALearnedRemoteOpensTheCustomRemote() throws Exception {
		FragmentActivity host = route("1", RM_MAC, "", "1");
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		next(host, RmAcCustomActivity.class);
	}

	@Test
	public void acNotYetMatchedOffersTheChoice() throws Exception {
		// An air conditioner with a remote but no stored record opens a choice dialog offering
		// 云码匹配 and starts no activity.
		FragmentActivity host = route("1", RM_MAC, "", null);
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "云码匹配"));
		assertNull(shadowOf(host).peekNextStartedActivity());
	}

	/**
	 * Searches the view tree depth-first for a TextView whose text equals the given string
	 * exactly.
	 */
	private static boolean containsText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (containsText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
