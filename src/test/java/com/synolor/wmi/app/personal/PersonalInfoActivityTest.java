/*
 * Exercises the personal info screen against the test server: avatar from album or camera followed
 * by a crop, nickname editing, the sex switch, the password change and the update check.
 * Robolectric does not run child screens. Instead, a test reads the intent the screen started,
 * builds the child itself or makes up its result, and passes that result back with receiveResult
 * so the screen's result handling runs. A save counts as successful when the latest toast shows
 * it, and where data is stored the test also reads it back from the server.
 */
package com.synolor.wmi.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.ChangepwActivity;
import com.synolor.wmi.app.ui.fragmentactivity.EditSignActivity;
import com.synolor.wmi.app.ui.fragmentactivity.PersonalInfoActivity;
import com.synolor.wmi.app.ui.login.LoginActivity;
import com.synolor.wmi.app.utils.CryptoUtil;
import com.synolor.wmi.app.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** On the personal info screen: avatar, nickname, sex, password; and its update check. */
public class PersonalInfoActivityTest extends PersonalTestCase {
	/**
	 * Toast the screen shows after each successful save. Saves reply asynchronously, so tests wait
	 * for this text instead of asserting at once.
	 */
	private static final String SAVED = "更改个人信息成功";
	private PersonalInfoActivity activity;

	@Before
	public void open() {
		logIn();
		activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
	}

	/**
	 * Delivers a child screen's result as RESULT_OK, the only result code these tests use.
	 */
	private void handBack(Intent request, Intent result) {
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
	}

	/**
	 * Shared tail of both avatar paths. The screen must have started a crop request. A 120x120
	 * bitmap comes back in the "data" extra, and the method waits for the save toast. It returns
	 * the crop intent so callers can check which picture was sent to be cropped.
	 */
	private Intent cropAndSave() {
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		handBack(crop, new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
		return crop;
	}

	@Test
	public void avatarFromTheAlbumIsCroppedAndSaved() throws Exception {
		activity.findViewById(R.id.user_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album_pic).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Any content URI works here, because the test only checks that it reaches the crop
		// request unchanged.
		Uri picture = Uri.parse("content://media/external/images/media/7");
		handBack(pick, new Intent().setData(picture));
		assertEquals(picture, cropAndSave().getData());
		// The avatar string kept on the server must decode to a bitmap, so a real image was
		// uploaded.
		assertNotNull(DateUtils.loadBitmap(serverPhoto()));
	}

	@Test
	public void avatarFromTheCameraIsCroppedAndSaved() throws Exception {
		activity.findViewById(R.id.user_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_pic).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture intent names the output file. The test writes a 640x480 JPEG there itself,
		// doing the camera's part, before it reports success.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The capture result carries no intent, so the screen has to read the picture from the
		// file it chose.
		handBack(capture, null);
		assertEquals(output, cropAndSave().getData());
		assertNotNull(DateUtils.loadBitmap(serverPhoto()));
	}

	@Test
	public void nicknameIsEditedAndSavedKeepingTheAvatar() throws Exception {
		// Seeds the server profile with a nickname, the avatar "AVATAR" and a sex, so the test can
		// later check that a nickname-only save keeps that avatar.
		reply(h -> ApiHolder.getUserClient().sendCommandWithFourArgs(h, LOGIN, "小王", "AVATAR", "男"));
		activity.findViewById(R.id.user_nick).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		EditSignActivity sign = Robolectric.buildActivity(EditSignActivity.class, edit).setup().get();
		((EditText) sign.findViewById(R.id.sign_comment_content)).setText("老王");
		sign.findViewById(R.id.sign_comment_commit).performClick();
		// The editor's result intent is passed back as it is, so the screen takes the new nickname
		// from that intent.
		handBack(edit, shadowOf(sign).getResultIntent());
		waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("老王", ((TextView) activity.findViewById(R.id.user_nick_text)).getText().toString());
		assertEquals("老王", AppState.userLoginInfo.getUserName());
		// The saved profile still holds the seeded avatar string.
		assertEquals("AVATAR", serverPhoto());
	}

	@Test
	public void sexSwitchIsSaved() {
		((CheckBox) activity.findViewById(R.id.sex_choice_switch)).performClick();
		waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
		// One click from the switch's initial state stores sex "1" in the signed-in user's info.
		assertEquals("1", AppState.userLoginInfo.getSex());
	}

	/**
	 * Stores the known password, encrypted under "oa_pass", as the value the dialog checks
	 * against. It then opens the dialog, types the given password and confirms. A match starts the
	 * change screen, and a mismatch shows a toast.
	 */
	private void enterOldPassword(String password) {
		AppState.spUtil.putString("oa_pass", CryptoUtil.encrypt(PASSWORD));
		activity.findViewById(R.id.change_password).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		dialog.findViewById(R.id.sure).performClick();
	}

	@Test
	public void passwordIsChangedThenTheUserSignsInAgain() throws Exception {
		// The account must exist on the server for the change request and the later sign-in to
		// find it.
		server.accounts.addUser(LOGIN, CryptoUtil.encode(PASSWORD), "小王");
		enterOldPassword(PASSWORD);
		Intent change = shadowOf(activity).getNextStartedActivity();
		ChangepwActivity changepw = Robolectric.buildActivity(ChangepwActivity.class, change).setup().get();
		((EditText) changepw.findViewById(R.id.first_password)).setText("newsecret");
		((EditText) changepw.findViewById(R.id.second_password)).setText("newsecret");
		changepw.findViewById(R.id.sure).performClick();
		waitFor(changepw::isFinishing);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(changepw).getNextStartedActivity().getComponent().getClassName());
		// After a successful change the saved password is emptied.
		assertEquals("", AppState.spUtil.getString("oa_pass"));
		// Signing in with the encoded new password must give what 1000. That is the same reply
		// code the old password gives in emptyNewPasswordIsRefused.
		assertEquals(1000, reply(h -> ApiHolder.getAuthService().sendCommand(h, LOGIN,
				CryptoUtil.encode("newsecret"), AppState.APP_ID, "")).what);
	}

	@Test
	public void emptyNewPasswordIsRefused() throws Exception {
		server.accounts.addUser(LOGIN, CryptoUtil.encode(PASSWORD), "小王");
		enterOldPassword(PASSWORD);
		Intent change = shadowOf(activity).getNextStartedActivity();
		ChangepwActivity changepw = Robolectric.buildActivity(ChangepwActivity.class, change).setup().get();
		// Both password fields are left empty.
		changepw.findViewById(R.id.sure).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The old password still signs in, so nothing changed on the server.
		assertEquals(1000, reply(h -> ApiHolder.getAuthService().sendCommand(h, LOGIN,
				CryptoUtil.encode(PASSWORD), AppState.APP_ID, "")).what);
	}

	@Test
	public void wrongOldPasswordIsRefused() {
		enterOldPassword("wrong");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong old password starts no change screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void updateCheckSaysUpToDate() {
		activity.findViewById(R.id.settings_update).performClick();
		// Draining the main looper runs the queued update-check reply before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
