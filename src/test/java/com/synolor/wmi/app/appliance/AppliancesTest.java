/*
 * Drives the appliance screens as Robolectric activities against the test server. Each test seeds
 * data with home() or logIn(), builds a screen and clicks its views, and uses waitFor because
 * server replies arrive on a worker thread. Navigation is checked by taking the next started
 * intent with next() and building the target activity from it. A picker hands its choice back to
 * the form through receiveResult, as pick() does, and outcomes are asserted on the server's stored
 * records as well as on the UI.
 */
package com.synolor.wmi.app.appliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.EquipmentFragment;
import com.synolor.wmi.app.model.AirSwitchItem;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.AddDeviceActivity;
import com.synolor.wmi.app.ui.fragmentactivity.CustomInfraredActivity;
import com.synolor.wmi.app.ui.fragmentactivity.EditDeviceActivity;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmEmptyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmFanActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SelectDeviceBrandsActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SelectDeviceModelActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SelectDeviceTypeActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SelectInfraredActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SelectPlugActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SelectSwitchActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SpPlugActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** The appliance tabs, adding, editing, deleting and binding an appliance. */
public class AppliancesTest extends ApplianceTestCase {

	/**
	 * Covers the three tabs of EquipmentFragment: the all-devices grid, the by-switch groups and
	 * the by-type groups, including a reload after a pull.
	 */
	@Test
	public void tabsListAllBySwitchAndByType() throws Exception {
		home();
		// One fan on the main switch and one air conditioner with no switch, so the grid on page 0
		// must reach a count of 2.
		String fan = server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "电扇", "5");
		server.homeDevices.addDevice(FAMILY, "", "空调", "1");
		FragmentActivity host = host();
		EquipmentFragment equipment = new EquipmentFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, equipment).commit();
		// Runs the add now, so the fragment's views exist before the tab indicator is looked up.
		host.getSupportFragmentManager().executePendingTransactions();
		ViewGroup tabs = (ViewGroup) host.findViewById(R.id.indicator);
		assertEquals(3, tabs.getChildCount());
		assertEquals("按类型分类", ((TextView) tabs.getChildAt(2)).getText().toString());

		GridView all = (GridView) page(equipment, 0).getView().findViewById(R.id.userGridView);
		waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2);
		// Position 0 is the fan, which has no remote or plug, so its screen is RmEmptyActivity.
		all.performItemClick(null, 0, 0);
		assertEquals(fan, ((HomeDevice) next(host, RmEmptyActivity.class).getSerializableExtra("homeDevice")).getHomeDeviceId());

		ExpandableListView bySwitch = (ExpandableListView) page(equipment, 1).getView().findViewById(R.id.expandable_list);
		waitFor(() -> bySwitch.getExpandableListAdapter() != null);
		// The group title is the switch name plus its device count; only the fan is on the main
		// switch so far, hence 1.
		assertEquals("总开关(1)", title(bySwitch, 0));
		// This third device is added on the server only, so the title reaches 2 only after pull()
		// makes the page reload.
		server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "电灯", "9");
		pull(page(equipment, 1));
		waitFor(() -> bySwitch.getExpandableListAdapter() != null && "总开关(2)".equals(title(bySwitch, 0)));

		// Clicks the by-type tab before fetching page 2.
		tabs.getChildAt(2).performClick();
		ExpandableListView byType = (ExpandableListView) page(equipment, 2).getView().findViewById(R.id.expandable_list);
		waitFor(() -> byType.getExpandableListAdapter() != null);
		// The expected groups follow type codes 1, 5 and 9 in ascending order.
		assertEquals(Arrays.asList("电器类型：空调", "电器类型：风扇", "电器类型：点灯"),
				Arrays.asList(title(byType, 0), title(byType, 1), title(byType, 2)));
	}

	/**
	 * Signs in without home(), so the family has no router bound and the switch page offers the
	 * add button instead of groups.
	 */
	@Test
	public void switchTabOffersToAddWhenTheFamilyHasNoRoutes() {
		logIn();
		AppState.family = new Gson().fromJson("{\"familyId\":\"" + FAMILY + "\"}", Family.class);
		FragmentActivity host = host();
		EquipmentFragment equipment = new EquipmentFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, equipment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		View page = page(equipment, 1).getView();
		// Waits for the adapter to be set even though it has no groups, so the page has finished
		// loading.
		waitFor(() -> ((ExpandableListView) page.findViewById(R.id.expandable_list)).getExpandableListAdapter() != null);
		TextView add = (TextView) page.findViewById(R.id.button);
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals("马上添加电器", add.getText().toString());
		add.performClick();
		// The add button must start SelectDeviceTypeActivity; next() asserts this.
		next(host, SelectDeviceTypeActivity.class);
	}

	/**
	 * Fills the whole add form through its pickers and checks both the saved appliance and the
	 * remote created for its infrared box.
	 */
	@Test
	public void addsAnApplianceWithItsPickersAndBindsItsRemote() throws Exception {
		home();
		// One switch entry, matching the single row the switch picker is expected to show below.
		MainFragmentActivity.airSwitchItems = new ArrayList<>(Arrays.asList(new Gson().fromJson(
				"{\"switchId\":\"" + MAIN_SWITCH + "\",\"name\":\"总开关\",\"isMain\":\"1\"}", AirSwitchItem.class)));
		SelectDeviceTypeActivity types = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
		// The type list must have 12 rows; row 0 is picked, and the saved record later has type 1.
		choose(types, R.id.content_list, 12);
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, next(types, AddDeviceActivity.class)).setup().get();
		((TextView) add.findViewById(R.id.name_spinner)).setText("客厅空调");
		add.findViewById(R.id.user_icon).performClick();
		// The scan is answered directly with result SN-0001, which is later saved as the serial
		// number.
		shadowOf(add).receiveResult(next(add, CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", "SN-0001"));
		pick(add, R.id.rl_switch, SelectSwitchActivity.class, R.id.content_list, 1);
		pick(add, R.id.rl_brand, SelectDeviceBrandsActivity.class, R.id.content_list, 3);
		pick(add, R.id.rl_model, SelectDeviceModelActivity.class, R.id.content_list, 3);
		pick(add, R.id.rl_infrared, SelectInfraredActivity.class, R.id.listview, 1);
		pick(add, R.id.rl_plug, SelectPlugActivity.class, R.id.listview, 1);
		// The first brand row is shown as 格力 and saved as gree.
		assertEquals("格力", ((TextView) add.findViewById(R.id.brand_spinner)).getText().toString());

		// The header's right view saves; the form finishes only after the server replies, so the
		// test waits on isFinishing.
		add.findViewById(R.id.header_layout_rightview_container).performClick();
		waitFor(add::isFinishing);
		// The family had no appliances before this test, so index 0 is the one just saved.
		HomeDevice saved = new Gson().fromJson(server.homeDevices.inFamily(FAMILY).get(0), HomeDevice.class);
		assertEquals(Arrays.asList("客厅空调", "SN-0001", "1", "gree", "KFR-35GW", "总开关", RM_MAC, SP_MAC),
				Arrays.asList(saved.getName(), saved.getHomeDeviceSerialNo(), saved.getType(), saved.getBrand(),
						saved.getModel(), saved.getSwitchName(), saved.getInfraredMac(), saved.getPlugMac()));
		// Saving also stores a remote for the infrared box under the new appliance id, named like
		// the appliance.
		assertEquals("客厅空调", server.remotes.remote(saved.getHomeDeviceId(), RM_MAC).get("name").getAsString());
	}

	@Test
	public void editsAnApplianceFromItsMenu() throws Exception {
		home();
		String id = server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "电扇", "5");
		server.homeDevices.link(id, "homeDeviceSerialNo", "SN-0002");
		RmEmptyActivity empty = Robolectric.buildActivity(RmEmptyActivity.class, with(RmEmptyActivity.class, device(id))).setup().get();
		// Opens the header popup and taps its edit entry.
		menu(empty, R.id.edit_btn);
		EditDeviceActivity edit = Robolectric.buildActivity(EditDeviceActivity.class, next(empty, EditDeviceActivity.class)).setup().get();
		((TextView) edit.findViewById(R.id.name_spinner)).setText("卧室风扇");
		pick(edit, R.id.rl_brand, SelectDeviceBrandsActivity.class, R.id.content_list, 2);
		edit.findViewById(R.id.rl_model).performClick();
		// The model picker gets the chosen brand's code in the extra deviceBand, which shows that
		// the brand pick reached the form.
		assertEquals("gree", next(edit, SelectDeviceModelActivity.class).getStringExtra("deviceBand"));
		edit.findViewById(R.id.header_layout_rightview_container).performClick();
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The name changes on the server, while the switch id stays as it was.
		assertEquals("卧室风扇", device(id).getName());
		assertEquals(MAIN_SWITCH, device(id).getSwitchId());
	}

	@Test
	public void deletesAnApplianceAfterConfirming() throws Exception {
		home();
		String id = server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "电扇", "5");
		RmEmptyActivity empty = Robolectric.buildActivity(RmEmptyActivity.class, with(RmEmptyActivity.class, device(id))).setup().get();
		menu(empty, R.id.delete_btn);
		// The confirm dialog is the latest AlertDialog; its positive button sends the delete.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(empty::isFinishing);
		// The server holds no record for the id after the screen finishes.
		assertNull(server.homeDevices.device(id));
	}

	@Test
	public void bindsARemoteOrAPlugToAnApplianceWithNone() throws Exception {
		home();
		String fan = server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "电扇", "5");
		// Action-sheet item 0 leads to the infrared picker; once bound, a fan with a remote routes
		// to RmFanActivity.
		RmEmptyActivity empty = bind(fan, 0, SelectInfraredActivity.class, new Intent().putExtra("mac_infrared", RM_MAC));
		next(empty, RmFanActivity.class);
		assertEquals(RM_MAC, device(fan).getInfraredMac());

		String pc = server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "电脑", "3");
		// Item 1 leads to the plug picker; a type 3 appliance with only a plug routes to
		// SpPlugActivity.
		empty = bind(pc, 1, SelectPlugActivity.class, new Intent().putExtra("mac_plug", SP_MAC));
		next(empty, SpPlugActivity.class);
		assertEquals(SP_MAC, device(pc).getPlugMac());
	}

	@Test
	public void customRemoteIsChosenForAnAc() throws Exception {
		home();
		String ac = server.homeDevices.addDevice(FAMILY, MAIN_SWITCH, "空调", "1");
		CustomInfraredActivity custom = Robolectric.buildActivity(CustomInfraredActivity.class, with(CustomInfraredActivity.class, device(ac))).setup().get();
		// Choosing the only infrared box marks this appliance's remote as learned (isLearning 1)
		// and binds the box to the appliance.
		choose(custom, R.id.listview, 1);
		waitFor(custom::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
		assertEquals("1", server.remotes.remote(ac, RM_MAC).get("isLearning").getAsString());
		assertEquals(RM_MAC, device(ac).getInfraredMac());
	}

	/**
	 * Opens the bind screen for a device, taps its button, chooses an action-sheet row, answers
	 * the picker with the given result and waits for the screen to finish; callers then check
	 * which screen it started.
	 */
	private RmEmptyActivity bind(String id, int item, Class<?> picker, Intent result) {
		RmEmptyActivity empty = Robolectric.buildActivity(RmEmptyActivity.class, with(RmEmptyActivity.class, device(id))).setup().get();
		empty.findViewById(R.id.button).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items)).getChildAt(item).performClick();
		shadowOf(empty).receiveResult(next(empty, picker), Activity.RESULT_OK, result);
		waitFor(empty::isFinishing);
		return empty;
	}

	/**
	 * The header's right view opens a popup, and the item is looked up in the content view of the
	 * latest popup.
	 */
	private static void menu(Activity screen, int item) {
		screen.findViewById(R.id.header_layout_rightview_container).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	/**
	 * Waiting for exactly count rows both shows that the server data loaded and checks its size;
	 * row 0 is then clicked.
	 */
	private static void choose(Activity picker, int listId, int count) {
		ListView list = (ListView) picker.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		list.performItemClick(null, 0, 0);
	}

	/**
	 * Clicks a form row, builds the picker from the intent the form started, chooses its first
	 * row, then passes the picker's result code and intent back to the form as if the picker had
	 * returned.
	 */
	private static void pick(Activity form, int row, Class<? extends Activity> cls, int listId, int count) {
		form.findViewById(row).performClick();
		Intent intent = next(form, cls);
		Activity picker = Robolectric.buildActivity(cls, intent).setup().get();
		choose(picker, listId, count);
		shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Idles the main looper so pending fragment work runs, then looks the page up by the tag
	 * FragmentPagerAdapter gives it, android:switcher:<pager id>:<position>; the result is null if
	 * that page has not been created.
	 */
	private static Fragment page(Fragment equipment, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return equipment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/**
	 * Builds the group view through the adapter, so the group need not be on screen to read its
	 * title.
	 */
	private static String title(ExpandableListView list, int group) {
		return ((TextView) list.getExpandableListAdapter().getGroupView(group, true, null, list)
				.findViewById(R.id.text_title)).getText().toString();
	}

	/** Pulls the page's list down: the pull gesture calls the page's refresh listener. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void pull(Fragment page) throws Exception {
		// Reads the private listener field by reflection and calls it directly, without a touch
		// gesture.
		PullToRefreshBase view = (PullToRefreshBase) page.getView().findViewById(R.id.pull_refresh_scrollview);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) listener.get(view)).onRefresh(view);
	}
}
