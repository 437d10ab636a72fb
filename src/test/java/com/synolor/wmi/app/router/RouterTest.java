/*
 * Exercises the router screens against the stub server, with each test signed in and using family
 * F1. It covers binding by a typed serial, refusing an unknown scanned serial, listing the bound
 * router's four switches, renaming the main switch, and unbinding with the SMS code the stub
 * records. Screens started for a result are built from the intent the shadow recorded, and their
 * results are fed back with receiveResult.
 */
package com.synolor.wmi.app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HerSwitchForMobileDto;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.RouterBindActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterEditSubActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterManagementActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterUnbindCaptchaActivity;
import com.synolor.wmi.stub.Routers;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind a router, view it with its switches, rename a switch, unbind with an SMS code. */
public class RouterTest extends ServerTestCase {
	private static final String SERIAL = Routers.SERIALS[0];

	@Before
	public void signIn() {
		logIn();
		// Every test uses F1 as the current family, and server.routers.serialOf reads back what is
		// bound to it.
		AppState.family = new Gson().fromJson("{\"familyId\":\"F1\"}", Family.class);
	}

	@Test
	public void typedSerialShowsTheRouterAndSavingBindsIt() {
		RouterBindActivity bind = Robolectric.buildActivity(RouterBindActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.serialNo)).setText(SERIAL);
		// Only the serial is typed; the model text appears once the stub has answered the lookup.
		TextView model = (TextView) bind.findViewById(R.id.model);
		waitFor(() -> "WER-100".equals(model.getText().toString()));
		bind.findViewById(R.id.header_layout_rightview_container).performClick();
		waitFor(bind::isFinishing);
		assertEquals(RouterManagementActivity.class.getName(),
				shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
		assertEquals(SERIAL, server.routers.serialOf("F1"));
	}

	@Test
	public void scannedUnknownSerialIsRefused() {
		RouterBindActivity bind = Robolectric.buildActivity(RouterBindActivity.class).setup().get();
		bind.findViewById(R.id.icon_iv_right).performClick();
		// The scan icon starts the capture screen for a result, and the reply handed back carries
		// a serial the stub does not know.
		Intent scan = shadowOf(bind).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "WER0000000000"));
		waitFor(() -> "能源路由器序列号不存在".equals(ShadowToast.getTextOfLatestToast()));
		bind.findViewById(R.id.header_layout_rightview_container).performClick();
		// Saving after the refusal shows a second toast and binds nothing, which the empty serial
		// confirms.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("", server.routers.serialOf("F1"));
	}

	@Test
	public void managementShowsTheRouterAndItsSwitches() throws Exception {
		RouterManagementActivity manage = manage();
		assertEquals(SERIAL, ((TextView) manage.findViewById(R.id.serialNo)).getText().toString());
		// The header count and the list both come to four switches, with the main switch first.
		assertEquals("智能空开列表(4)", ((TextView) manage.findViewById(R.id.numSubrootbox)).getText().toString());
		assertEquals("总开关", switchAt(manage, 0).getName());
	}

	@Test
	public void renamedMainSwitchReadsBack() throws Exception {
		RouterManagementActivity manage = manage();
		ListView list = (ListView) manage.findViewById(R.id.router_listview);
		// Position 1 opens the editor with the name field disabled, and position 0 opens it with
		// the field enabled.
		list.performItemClick(null, 1, 0);
		assertFalse(edit(manage).findViewById(R.id.editText2).isEnabled());
		list.performItemClick(null, 0, 0);
		// peek leaves the intent in place for edit() to consume, while keeping a copy to route the
		// result back to the management screen.
		Intent intent = shadowOf(manage).peekNextStartedActivityForResult().intent;
		RouterEditSubActivity edit = edit(manage);
		assertTrue(edit.findViewById(R.id.editText2).isEnabled());
		((TextView) edit.findViewById(R.id.editText2)).setText(" 进户总闸 ");
		// The name was entered padded with spaces; the name read back afterwards is the trimmed
		// one.
		edit.findViewById(R.id.header_layout_rightview_container).performClick();
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Delivering RESULT_OK to the management screen is followed by the wait for the new name
		// at position 0.
		shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, null);
		waitFor(() -> "进户总闸".equals(switchAt(manage, 0).getName()));
	}

	@Test
	public void unbindWithTheTextedCode() throws Exception {
		RouterUnbindCaptchaActivity unbind = unbindScreen();
		String code = requestCode(unbind);
		TextView codeButton = (TextView) unbind.findViewById(R.id.btncode);
		// After a successful request, the code button shows a countdown.
		waitFor(() -> codeButton.getText().toString().endsWith("秒后重新获取"));
		((EditText) unbind.findViewById(R.id.code)).setText(code);
		unbind.findViewById(R.id.btn_unbind).performClick();
		waitFor(unbind::isFinishing);
		assertEquals("能源路由器解绑成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", server.routers.serialOf("F1"));
	}

	@Test
	public void wrongUnbindCodeIsRefused() throws Exception {
		RouterUnbindCaptchaActivity unbind = unbindScreen();
		String code = requestCode(unbind);
		((EditText) unbind.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
		// The typed code is whichever of the two fixed codes differs from the real one, so the
		// entry is always wrong.
		unbind.findViewById(R.id.btn_unbind).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(unbind.isFinishing());
		assertEquals(SERIAL, server.routers.serialOf("F1"));
	}

	private RouterManagementActivity manage() throws Exception {
		server.routers.bind("F1", SERIAL);
		RouterManagementActivity manage = Robolectric.buildActivity(RouterManagementActivity.class).setup().get();
		ListView list = (ListView) manage.findViewById(R.id.router_listview);
		// The adapter is checked for null before counting because the list is filled only after
		// the stub answers.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		return manage;
	}

	private static HerSwitchForMobileDto switchAt(RouterManagementActivity manage, int position) {
		return (HerSwitchForMobileDto) ((ListView) manage.findViewById(R.id.router_listview)).getAdapter().getItem(position);
	}

	private static RouterEditSubActivity edit(RouterManagementActivity manage) {
		// Takes the intent out of the shadow's record, so the same intent is never returned twice.
		Intent intent = shadowOf(manage).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(RouterEditSubActivity.class, intent).setup().get();
	}

	private RouterUnbindCaptchaActivity unbindScreen() throws Exception {
		RouterManagementActivity manage = manage();
		manage.findViewById(R.id.header_layout_rightview_container).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The captcha screen's start is awaited with peek, so the intent is taken only once it
		// exists.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(manage).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(manage).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(RouterUnbindCaptchaActivity.class, intent).setup().get();
	}

	private String requestCode(RouterUnbindCaptchaActivity unbind) {
		unbind.findViewById(R.id.btncode).performClick();
		waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stub server keeps the code it texted, keyed by the unbind purpose and the login, so
		// the test reads it back from there.
		return server.accounts.captcha(Routers.UNBIND, LOGIN);
	}
}
