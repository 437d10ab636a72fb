/*
 * Walks through the add-family screen opened from the family manager's header. The name and member
 * count are typed, the house type and read day picked from dialogs, the address built on the
 * address screen through three chained spinners, and the router serial returned from the scan
 * screen. Each child screen is built from the intent the add screen started for result, and its
 * result intent is fed back with receiveResult. Saving creates the family on the server. The other
 * tests cover an empty name, asking for a router code and the countdown on that button.
 */
package com.synolor.wmi.app.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.MyListItem;
import com.synolor.wmi.app.ui.fragmentactivity.AddorEditFamilyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.AddressActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyManageActivity;
import com.synolor.wmi.stub.Routers;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Add a family with address, house type, meter-read day and a scanned router serial. */
public class AddFamilyTest extends FamilyTestCase {

	/**
	 * The manager's right header button is what leads to the add screen.
	 */
	private AddorEditFamilyActivity addScreen() {
		FamilyManageActivity manage = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
		clickHeaderRight(manage);
		return next(manage, AddorEditFamilyActivity.class);
	}

	/**
	 * Opens the row's choice dialog and clicks an item by zero-based index, so 2 is the third
	 * choice.
	 */
	private static void choose(Activity activity, int rowId, int item) {
		activity.findViewById(rowId).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Picks an item and waits for the district spinner to list what lies under it. */
	private static void select(Activity address, int spinnerId, int position, int nextId, String nextFirst) {
		((Spinner) address.findViewById(spinnerId)).setSelection(position);
		Spinner next = (Spinner) address.findViewById(nextId);
		// Waiting on the first entry's name, not only a non-zero count, tells the refreshed
		// district list apart from the one shown before the selection.
		waitFor(() -> next.getCount() > 0 && nextFirst.equals(((MyListItem) next.getItemAtPosition(0)).getName()));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void savedFamilyIsListedWithItsRouter() {
		AddorEditFamilyActivity add = addScreen();
		((EditText) add.findViewById(R.id.name)).setText("新房");
		((EditText) add.findViewById(R.id.familyCount)).setText("3");
		// Index 2 of the house-type dialog and index 1 of the read-day dialog are the choices the
		// two asserts below read back as text.
		choose(add, R.id.housing_type, 2);
		choose(add, R.id.rl_readtime, 1);
		assertEquals("三室", text(add, R.id.houseType));
		assertEquals("10号", text(add, R.id.read_time));

		add.findViewById(R.id.rl_address).performClick();
		// The intent of the request is kept so that the same one is passed back with the result.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		AddressActivity address = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
		// The first pick changes spinner1 and the second changes spinner2; both times the first
		// entry of spinner3 shows that the district list has refreshed.
		select(address, R.id.spinner1, 2, R.id.spinner3, "天河区");
		select(address, R.id.spinner2, 1, R.id.spinner3, "南山区");
		((Spinner) address.findViewById(R.id.spinner3)).setSelection(1);
		// The address screen keeps the chosen district in a private field that updates after the
		// selection, so it is awaited.
		waitFor(() -> "福田区".equals(get(address, "selectedDistrict")));
		((EditText) address.findViewById(R.id.detailed_address)).setText("科技园1号");
		clickHeaderRight(address);
		assertTrue(address.isFinishing());
		// The address screen's result is delivered to the add screen, which shows the joined
		// address with no separators between its parts.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		assertEquals("广东省深圳市福田区科技园1号", text(add, R.id.address));

		add.findViewById(R.id.clickbtn).performClick();
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		((EditText) capture.findViewById(R.id.capture_text)).setText(Routers.SERIALS[1]);
		// The serial is typed rather than scanned, and confirming returns it as the scan result.
		capture.findViewById(R.id.capture_ok).performClick();
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals(Routers.SERIALS[1], text(add, R.id.serialNo));

		clickHeaderRight(add);
		waitFor(add::isFinishing);
		assertEquals("新增家庭成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The new family is read back under the id the server gave it.
		JsonObject saved = server.families.family("F0001");
		assertEquals("新房", saved.get("name").getAsString());
		assertEquals(3, saved.get("familyCount").getAsInt());
		assertEquals("广东省深圳市福田区科技园1号", saved.get("address").getAsString());
		// The read day is stored as the text the screen shows.
		assertEquals("10号", saved.get("elecRecordDate").getAsString());
		assertEquals(Routers.SERIALS[1], saved.get("routerSerialNo").getAsString());
	}

	@Test
	public void emptyNameIsNotSaved() {
		AddorEditFamilyActivity add = addScreen();
		// Saving with no name stops at a toast and leaves the screen open.
		clickHeaderRight(add);
		assertEquals("请输入家庭名称", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void routerCodeIsTextedForATypedSerial() {
		AddorEditFamilyActivity add = addScreen();
		((EditText) add.findViewById(R.id.serialNo)).setText(Routers.SERIALS[0]);
		add.findViewById(R.id.btncode).performClick();
		waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The code is recorded against the router and the logged-in account.
		assertNotNull(server.accounts.captcha(Routers.ROUTER, LOGIN));
	}

	@Test
	public void routerCodeNeedsASerial() {
		AddorEditFamilyActivity add = addScreen();
		add.findViewById(R.id.btncode).performClick();
		// With no serial the toast appears at once, and no code is recorded.
		assertEquals("请输入路由器编号", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.accounts.captcha(Routers.ROUTER, LOGIN));
	}

	@Test
	public void countdownReenablesTheCodeButton() throws Exception {
		AddorEditFamilyActivity add = addScreen();
		((EditText) add.findViewById(R.id.serialNo)).setText(Routers.SERIALS[0]);
		TextView code = (TextView) add.findViewById(R.id.btncode);
		code.performClick();
		waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// While the countdown runs, the button's text ends with the countdown suffix and the
		// button is not clickable.
		waitFor(() -> code.getText().toString().endsWith("秒后重新获取"));
		assertFalse(code.isClickable());
		// Setting the private counter to zero ends the countdown without waiting it out.
		setField(add, "countdownSeconds", 0);
		waitFor(() -> "重新获取".equals(code.getText().toString()));
		assertTrue(code.isClickable());
	}

	@Test
	public void tappingTheCodeButtonTwiceStartsOneCountdown() {
		AddorEditFamilyActivity add = addScreen();
		((EditText) add.findViewById(R.id.serialNo)).setText(Routers.SERIALS[0]);
		TextView code = (TextView) add.findViewById(R.id.btncode);
		code.performClick();
		// Two taps in a row are expected to leave the button in the same counting, unclickable
		// state that one tap gives.
		code.performClick();
		waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> code.getText().toString().endsWith("秒后重新获取"));
		assertFalse(code.isClickable());
	}
}
