/*
 * Exercises family sharing from the owner's side. FamilyShareTabActivity leads either to the QR
 * screen or to the SMS captcha screen, where a code is requested for a phone number and then
 * submitted. The same tabs also list the users a family is shared with. Effects are checked
 * through the server's share code and captcha records, through toasts, and by opening
 * FamilyManageActivity as OTHER to count the families that user sees. Server replies arrive
 * asynchronously, so the tests wait with waitFor.
 */
package com.synolor.wmi.app.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyManageActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyShareTabActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyCaptchaActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyCodeActivity;
import com.synolor.wmi.stub.Families;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.TimerTask;

/** Share by QR code and by SMS code, the families I can share, the users a family is shared with. */
public class ShareFamilyTest extends FamilyTestCase {

	/**
	 * Passes the owner's view of the family as the "family" extra, the same extra the QR screen is
	 * opened with.
	 */
	private FamilyShareTabActivity shareTabs(String familyId) {
		return open(FamilyShareTabActivity.class, new Intent().putExtra("family", family(familyId)));
	}

	/**
	 * Reaches the captcha screen by clicking the phone-share entry, so next() also asserts that
	 * this click started ShareFamilyCaptchaActivity.
	 */
	private ShareFamilyCaptchaActivity phoneShare(String familyId) {
		FamilyShareTabActivity tabs = shareTabs(familyId);
		tabs.findViewById(R.id.phone_share).performClick();
		return next(tabs, ShareFamilyCaptchaActivity.class);
	}

	/** Texts the share code to the other user's phone and returns it. */
	private String requestCode(ShareFamilyCaptchaActivity share) {
		((EditText) share.findViewById(R.id.phone)).setText(OTHER);
		// Success shows only as a toast. After it, the server holds a captcha recorded for the
		// SHARE purpose and OTHER's number, which is returned.
		share.findViewById(R.id.btncode).performClick();
		waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		return server.accounts.captcha(Families.SHARE, OTHER);
	}

	/** The family names the other user's family list shows. */
	private int familiesOfOther() {
		// The list is built as OTHER, and the prefix is switched back to LOGIN before the count is
		// returned.
		AppState.familyPrefix = OTHER;
		FamilyManageActivity manage = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
		TextView tip = (TextView) manage.findViewById(R.id.tip_text);
		ListView list = (ListView) manage.findViewById(R.id.familylistView);
		// Loading ends either with rows in the list or with a tip text when there are none, so one
		// wait covers both the shared and the unshared outcome.
		waitFor(() -> list.getAdapter().getCount() > 0 || tip.getText().length() > 0);
		AppState.familyPrefix = LOGIN;
		return list.getAdapter().getCount();
	}

	@Test
	public void faceToFaceShowsAQrCodeRenewedByItsTimer() {
		String id = server.families.addFamily(LOGIN, "我的家");
		FamilyShareTabActivity tabs = shareTabs(id);
		tabs.findViewById(R.id.face_share).performClick();
		ShareFamilyCodeActivity code = next(tabs, ShareFamilyCodeActivity.class);
		ImageView image = (ImageView) code.findViewById(R.id.share_code);
		// Waits until the image holds a bitmap 700 pixels wide, which is the width the generated
		// code is expected to have.
		waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 700);
		String first = server.families.shareCode(id);
		assertTrue(first.contains("SHARE_FAMILY"));

		((TimerTask) get(code, "refreshTask")).run();
		waitFor(() -> !first.equals(server.families.shareCode(id)));
	}

	@Test
	public void sharedByTheRightSmsCodeIsSeenByTheOtherUser() {
		String id = server.families.addFamily(LOGIN, "我的家");
		ShareFamilyCaptchaActivity share = phoneShare(id);
		String code = requestCode(share);
		((EditText) share.findViewById(R.id.code)).setText(code);
		share.findViewById(R.id.btnregistration).performClick();
		// The captcha screen finishing is the sign that sharing succeeded; the toast is checked
		// only after that.
		waitFor(share::isFinishing);
		assertEquals("共享家庭成功", ShadowToast.getTextOfLatestToast());
		// OTHER now sees exactly one family, the one just shared.
		assertEquals(1, familiesOfOther());
	}

	@Test
	public void wrongSmsCodeIsRefused() {
		String id = server.families.addFamily(LOGIN, "我的家");
		ShareFamilyCaptchaActivity share = phoneShare(id);
		String code = requestCode(share);
		((EditText) share.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
		share.findViewById(R.id.btnregistration).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves the screen open and shares nothing.
		assertFalse(share.isFinishing());
		assertEquals(0, familiesOfOther());
	}

	@Test
	public void smsShareChecksItsFields() {
		ShareFamilyCaptchaActivity share = phoneShare(server.families.addFamily(LOGIN, "我的家"));
		// These checks answer at once, so no wait is needed. No phone number gives the phone
		// prompt, no code gives the code prompt, and a code typed before any request gives the
		// request prompt.
		share.findViewById(R.id.btncode).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.btnregistration).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) share.findViewById(R.id.code)).setText("123456");
		share.findViewById(R.id.btnregistration).performClick();
		assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsCountdownReenablesTheCodeButton() throws Exception {
		ShareFamilyCaptchaActivity share = phoneShare(server.families.addFamily(LOGIN, "我的家"));
		requestCode(share);
		TextView button = (TextView) share.findViewById(R.id.btncode);
		// While counting down, the button text ends in the seconds-left suffix and the button is
		// not clickable.
		waitFor(() -> button.getText().toString().endsWith("秒后重新获取"));
		assertFalse(button.isClickable());
		// Setting the private countdown field to 0 ends the running countdown without waiting it
		// out. The button then reads the retry text and is clickable again.
		setField(share, "countdown", 0);
		waitFor(() -> "重新获取".equals(button.getText().toString()));
		assertTrue(button.isClickable());
	}

	@Test
	public void shareListOffersOwnFamiliesOnly() {
		server.families.addFamily(LOGIN, "我的家");
		// LOGIN owns one family, and a family owned by OTHER is shared with LOGIN. Only the owned
		// family should be offered.
		server.families.share(server.families.addFamily(OTHER, "爸妈家"), LOGIN);
		ShareFamilyActivity share = Robolectric.buildActivity(ShareFamilyActivity.class).setup().get();
		ListView list = (ListView) share.findViewById(R.id.familyListview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// Clicking the single row must start the captcha screen.
		list.performItemClick(null, 0, 0);
		assertNotNull(next(share, ShareFamilyCaptchaActivity.class));
	}

	@Test
	public void sharedUsersAreListedAndOneCanBeStopped() {
		String id = server.families.addFamily(LOGIN, "我的家");
		server.families.share(id, OTHER);
		FamilyShareTabActivity tabs = shareTabs(id);
		ListView list = (ListView) tabs.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The row is read through the adapter, and the shared user's display name must appear in
		// it.
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.user_name);
		assertEquals("小李", name.getText().toString());
		list.getAdapter().getView(0, null, list).findViewById(R.id.cancel_shared).performClick();
		// Stopping a share asks first; the positive button of the latest dialog is pressed.
		confirm();
		waitFor(() -> "取消共享成功".equals(ShadowToast.getTextOfLatestToast()));
		// With no shared users left, the list is hidden, and OTHER no longer sees the family.
		waitFor(() -> list.getVisibility() == android.view.View.GONE);
		assertEquals(0, familiesOfOther());
	}
}
