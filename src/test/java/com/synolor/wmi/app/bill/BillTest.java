/*
 * account() signs in, creates a family with bill account 0591001 and 88.5 due, and makes it
 * current in AppState and in MainFragmentActivity.familyList. It returns the account DTO that the
 * payment screen takes as its family extra. Each test builds a screen with Robolectric, acts on
 * it, and uses waitFor on a text, a toast or isFinishing, since replies arrive from a worker
 * thread. Outcomes are checked on the server, in toasts, or in the activity's result code and
 * intent.
 */
package com.synolor.wmi.app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.City;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.synolor.wmi.stub.WmiServer;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HerAccountDto;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.CityActivity;
import com.synolor.wmi.app.ui.fragmentactivity.EditUsersActivity;
import com.synolor.wmi.app.ui.fragmentactivity.HistoricalbillActivity;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.ui.fragmentactivity.PaymentActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The electricity-bill jobs: bill account (city, unbind), amount due, pay, history. */
public class BillTest extends ServerTestCase {
	/**
	 * Set by account() to the id the server gave the new family.
	 */
	private String familyId;

	/** A signed-in user whose current family has bill account 0591001 with 88.5 due. */
	private HerAccountDto account() {
		logIn();
		familyId = server.families.addFamily(LOGIN, "我的家");
		// Gson parses this unquoted, single-quoted form leniently; only the id, name and account
		// number are set.
		AppState.family = new Gson().fromJson("{familyId:'" + familyId + "',name:'我的家',accountNo:'0591001'}", Family.class);
		// The family list is static, so each run replaces it with a new list holding only this
		// family.
		MainFragmentActivity.familyList = new ArrayList<Family>();
		MainFragmentActivity.familyList.add(AppState.family);
		server.payments.addAccount(LOGIN, familyId, "我的家", "0591001", 88.5);
		return new Gson().fromJson("{accountNo:'0591001',familyName:'我的家'}", HerAccountDto.class);
	}

	private PaymentActivity payment() {
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
				new Intent().putExtra("family", account())).setup().get();
		TextView due = activity.findViewById(R.id.payable_amount);
		// Returns the screen only after the due amount has loaded, so callers can act on a filled
		// screen.
		waitFor(() -> "88.5".equals(due.getText().toString()));
		return activity;
	}

	@Test
	public void amountDueIsShown() {
		PaymentActivity activity = payment();
		// The amount field shows the same 88.5 as the payable amount.
		assertEquals("88.5", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
	}

	@Test
	public void paymentIsRefusedAndStaysDue() {
		PaymentActivity activity = payment();
		// The server refuses the payment, and the screen reports it with the toast 支付失败.
		activity.findViewById(R.id.pay).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh screen for the same account still loads 88.5, which shows that nothing was paid
		// off.
		TextView due = Robolectric.buildActivity(PaymentActivity.class,
				new Intent().putExtra("family", activity.getIntent().getSerializableExtra("family"))).setup().get()
				.findViewById(R.id.payable_amount);
		waitFor(() -> "88.5".equals(due.getText().toString()));
	}

	@Test
	public void unbindTheAccountFromPayment() {
		PaymentActivity activity = payment();
		activity.findViewById(R.id.header_layout_rightview_container).performClick();
		// The positive button confirms the unbind; the screen then finishes and shows 解绑成功.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(activity::isFinishing);
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!server.payments.hasAccount("0591001"));
	}

	@Test
	public void editTheAccountCityAndSave() {
		account();
		EditUsersActivity activity = Robolectric.buildActivity(EditUsersActivity.class,
				new Intent().putExtra("family", AppState.family)).setup().get();
		activity.findViewById(R.id.rela_city).performClick();
		// Taking the started-for-result intent checks that the city row expects an answer back,
		// not a plain start.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
		// The chosen city shows at once, checked with no wait.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "厦门"));
		assertEquals("厦门", ((TextView) activity.findViewById(R.id.text_city)).getText().toString());
		// Saving sets RESULT_OK right away, without waiting on the server.
		activity.findViewById(R.id.button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void unbindTheAccountFromEditUsers() {
		account();
		EditUsersActivity activity = Robolectric.buildActivity(EditUsersActivity.class,
				new Intent().putExtra("family", AppState.family)).setup().get();
		activity.findViewById(R.id.header_layout_rightview_container).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(activity::isFinishing);
		assertTrue(!server.payments.hasAccount("0591001"));
	}

	@Test
	public void pickCityFromTheSortedList() {
		CityActivity activity = Robolectric.buildActivity(CityActivity.class,
				new Intent().putExtra("city", "福州")).setup().get();
		ListView list = activity.findViewById(R.id.list_view);
		// the shipped city table, after the hot cities, sorted by pinyin: 北京 (beijing) leads the B group
		int beijing = -1;
		// Only an index past 12 is accepted. A 北京 entry among the hot cities at the top is
		// skipped, and the match comes from its place in the sorted list.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("北京".equals(((City) list.getAdapter().getItem(i)).getName()) && i > 12) {
				beijing = i;
				break;
			}
		}
		assertTrue("北京 listed from city.db", beijing > 0);
		// Clicking that row returns the city name in the result extra city with RESULT_OK.
		list.performItemClick(null, beijing, beijing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void billHistoryShowsPaidAndFailed() {
		logIn();
		// the billing stand-in never pays: this test alone answers a history with a paid payment
		server.on("mobilePaymentService.queryPayList", p -> WmiServer.list(JsonParser.parseString(
				"[{amountPaid:120,createDate:'2026-11-05 10:20:00',isSuccess:'0'},"
				+ "{amountPaid:30,createDate:'2026-12-01 08:00:00',isSuccess:'1'}]").getAsJsonArray()));
		// The answered history is shown in server order: isSuccess 0 reads 支付成功 and isSuccess 1
		// reads 支付失败.
		HistoricalbillActivity activity = Robolectric.buildActivity(HistoricalbillActivity.class,
				new Intent().putExtra("accountNo", "0591001").putExtra("deptNo", "")).setup().get();
		ListView list = activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		TextView status = list.getAdapter().getView(0, null, list).findViewById(R.id.isok);
		assertEquals("支付成功", status.getText().toString());
		status = list.getAdapter().getView(1, null, list).findViewById(R.id.isok);
		assertEquals("支付失败", status.getText().toString());
	}

	@Test
	public void emptyBillHistory() {
		logIn();
		// The account has nothing due and no payments; an empty history shows only as the toast
		// 暂无缴费记录.
		server.payments.addAccount(LOGIN, "f1", "我的家", "0591002", 0);
		Robolectric.buildActivity(HistoricalbillActivity.class,
				new Intent().putExtra("accountNo", "0591002").putExtra("deptNo", "")).setup();
		waitFor(() -> "暂无缴费记录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
