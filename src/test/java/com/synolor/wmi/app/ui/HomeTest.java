/*
 * Opens MainFragmentActivity after login, with the server seeded with two families, a router bound
 * to the first, one appliance and one scene. It then checks what the home fragment shows and where
 * its taps lead. Switch states come either from a built push message handed to Notifier, or from a
 * push server that the NotificationService client connects to before a pull-down refresh. Other
 * tests cover the family popup, a confirmed switch-off, scene and appliance taps, the side menu,
 * logout and the back-press prompt. closeHome tears each test's activity down.
 */
package com.synolor.wmi.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.fragment.MainFragment;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.AboutActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyManageActivity;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.ui.fragmentactivity.PersonalInfoActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmEmptyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmListActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterManagementActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SettingActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyActivity;
import com.synolor.wmi.app.ui.login.LoginActivity;
import com.synolor.wmi.app.utils.androidpn.NotificationService;
import com.synolor.wmi.app.utils.androidpn.Notifier;
import com.synolor.wmi.stub.PushServer;
import com.synolor.wmi.stub.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

/** The home after login, against the server stand-in. */
public class HomeTest extends ServerTestCase {
	private static final String SERIAL = Routers.SERIALS[0];
	private ActivityController<MainFragmentActivity> controller;
	private MainFragmentActivity activity;
	private MainFragment home;

	@Before
	public void openHome() throws Exception {
		String familyId = server.families.addFamily(LOGIN, "我的家");
		server.families.addFamily(LOGIN, "父母家");
		// Only the first family gets the router, so the second has none when the popup switches to
		// it.
		server.routers.bind(familyId, SERIAL);
		server.homeDevices.addDevice(SERIAL + "-1", "冰箱", "2");
		server.scenes.addScene(familyId, "回家模式");
		// AppState statics are cleared so values left by other tests do not reach this home.
		AppState.spUtil = null;
		AppState.family = new Family();
		AppState.stateDataList = null;
		logIn();
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		activity = controller.get();
		home = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
		// The scene pager's adapter is set once the home's loads have come back.
		waitFor(() -> scenePager().getAdapter() != null);
	}

	@After
	public void closeHome() {
		// Tears the activity down so it does not outlive the test.
		controller.pause().stop().destroy();
	}

	private TextView text(View parent, int id) {
		return (TextView) parent.findViewById(id);
	}

	private ViewPager scenePager() {
		return (ViewPager) home.rootView.findViewById(R.id.myviewpager);
	}

	private View homeView() {
		return home.getChildFragmentManager().findFragmentByTag("homeView").getView();
	}

	private String nextStarted() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** A state push from the routers, as the push client hands it to Notifier. */
	private void pushStates() {
		// Four meter entries, isMain "1" only for the first. For i = 2: meterNo "2", current
		// "2.5", power "200", meterNum "12". These are the values selectedSwitchShowsItsReadings
		// expects for list item 1.
		StringBuilder data = new StringBuilder();
		for (int i = 1; i <= 4; i++) {
			data.append(i > 1 ? "," : "").append(String.format("{\"isMain\":\"%s\",\"meterNo\":\"%d\",\"deviceId\":\"%s\","
					+ "\"switchStatus\":\"1\",\"current\":\"%d.5\",\"voltage\":\"220\",\"power\":\"%d00\",\"meterNum\":\"1%d\","
					+ "\"temperature\":\"30\",\"leakageCurrent\":\"0\"}", i == 1 ? "1" : "0", i, SERIAL, i, i, i));
		}
		// Handed to Notifier as a notification whose message JSON carries the entries under
		// custom_content.data.
		new Notifier(activity).handleNotification("1", "", "状态", "{\"open_type\":\"0\",\"routerSerialNo\":\"" + SERIAL
				+ "\",\"custom_content\":{\"data\":[" + data + "]}}", "");
	}

	/** A finger drawn down the view from y0 to y1, as a user pulls the home down. */
	private static void drag(View view, int y0, int y1) {
		// Every event shares time t, and the moves come every 50 px. For 100 to 900 that is 16
		// moves, from 150 to 900.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int y = y0 + 50; y <= y1; y += 50) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y1, 0));
	}

	@Test
	public void homeShowsFamilyRouterSwitchesAndScenes() {
		// The first family's name and its router's serial head the home.
		assertEquals("我的家", text(home.rootView, R.id.header_right_text).getText().toString());
		assertEquals(SERIAL, text(home.rootView, R.id.routerSerialNo).getText().toString());
		assertEquals(4, ((AdapterView<?>) home.rootView.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(1, scenePager().getAdapter().getCount());
		assertEquals("冰箱", ((HomeDevice) ((AdapterView<?>) homeView().findViewById(R.id.listView)).getItemAtPosition(0)).getName());
	}

	@Test
	public void headerPopupSwitchesTheFamily() {
		home.rootView.findViewById(R.id.header_layout_rightview_container).performClick();
		ListView families = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listview);
		shadowOf(families).performItemClick(1);
		// Item 1 is the second family, "父母家", and the header changes once its load returns.
		waitFor(() -> "父母家".equals(text(home.rootView, R.id.header_right_text).getText().toString()));
		assertEquals("父母家", AppState.family.getName());
		// That family has no router, so the bind prompt shows.
		assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.rl_router_bind).getVisibility());
	}

	@Test
	public void pullRefreshesTheSwitchStates() throws Exception {
		server.push = new PushServer(0);
		server.push.start();
		// The port is saved before the service is created, so the client connects to this push
		// server.
		RuntimeEnvironment.getApplication().getSharedPreferences("client_preferences", Context.MODE_PRIVATE)
				.edit().putInt("XMPP_PORT", server.push.port()).commit();
		ServiceController<NotificationService> client = Robolectric.buildService(NotificationService.class).create();
		waitFor(() -> server.push.clientCount() == 1);
		// A reading of 2.5 for today on meter 4, which the refresh is expected to show.
		server.reports.read(SERIAL + "-4", LocalDate.now().toString(), 2.5);
		drag(home.refreshLayout, 100, 900);
		// Waiting for the refresh to start first keeps the next wait from passing before it has
		// begun.
		waitFor(() -> home.refreshLayout.isRefreshing());
		waitFor(() -> !home.refreshLayout.isRefreshing());
		waitFor(() -> "2.5".equals(text(home.rootView, R.id.curTodayElec_power).getText().toString()));
		client.destroy();
		server.push.stop();
	}

	@Test
	public void selectedSwitchShowsItsReadings() {
		pushStates();
		((AdapterView<?>) home.rootView.findViewById(R.id.listView)).performItemClick(null, 1, 1);
		assertEquals("2.5", text(homeView(), R.id.current).getText().toString());
		assertEquals("200", text(homeView(), R.id.power).getText().toString());
		assertEquals(1, MainFragment.selectedIndex);
		// Tapping the home view hides the selected meter's readings.
		home.rootView.findViewById(R.id.home_view).performClick();
		assertFalse(text(homeView(), R.id.current).isShown());
	}

	@Test
	public void confirmedSwitchOffTripsTheSwitch() {
		pushStates();
		// Every pushed switchStatus is "1", so the main switch shows "开".
		assertEquals("开", text(homeView(), R.id.switch_state).getText().toString());
		homeView().findViewById(R.id.home_switch_on).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> homeView().findViewById(R.id.home_switch_off).getVisibility() == View.VISIBLE);
		// The confirmed switch-off reaches the router record for meter "1", and the app's first
		// state entry follows.
		assertEquals("0", server.routers.switchStatus(SERIAL, "1"));
		assertEquals("0", AppState.stateDataList.get(0).getSwitchStatus());
	}

	@Test
	public void sceneOpensItsDetail() {
		((GridView) scenePager().getChildAt(0)).performItemClick(null, 0, 0);
		assertEquals(SceneDetailActivity.class.getName(), nextStarted());
	}

	@Test
	public void applianceOpensByItsType() {
		((AdapterView<?>) homeView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// The fridge, added with type "2", is expected to open RmEmptyActivity.
		assertEquals(RmEmptyActivity.class.getName(), nextStarted());
	}

	@Test
	public void sideMenuOpensItsScreens() {
		home.rootView.findViewById(R.id.header_layout_leftview_container).performClick();
		assertTrue(activity.findViewById(R.id.personal_info).isShown());
		// Menu items and screens are paired by index; each click consumes exactly one started
		// intent.
		int[] items = {R.id.personal_info, R.id.message, R.id.routermanagement, R.id.management, R.id.sharefamily,
				R.id.about, R.id.layout_setting};
		Class<?>[] screens = {PersonalInfoActivity.class, RmListActivity.class, RouterManagementActivity.class,
				FamilyManageActivity.class, ShareFamilyActivity.class, AboutActivity.class, SettingActivity.class};
		for (int i = 0; i < items.length; i++) {
			activity.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted());
		}
	}

	@Test
	public void logoutReturnsToLogin() {
		activity.findViewById(R.id.setting_logout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted());
		assertTrue(activity.isFinishing());
		// Default true, so this passes only if logout stored false.
		assertFalse(AppState.spUtil.getBoolean("AUTO_ISCHECK", true));
	}

	@Test
	public void firstBackShowsTheExitPrompt() throws Exception {
		Field last = MainFragmentActivity.class.getDeclaredField("lastBackPressTime");
		last.setAccessible(true);
		// The field is static (set on null); 0 makes this press count as the first, whatever time
		// an earlier test left.
		last.setLong(null, 0);
		activity.onBackPressed();
		waitFor(() -> "再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
		// The first press only shows the prompt; the activity stays open.
		assertFalse(activity.isFinishing());
	}
}
