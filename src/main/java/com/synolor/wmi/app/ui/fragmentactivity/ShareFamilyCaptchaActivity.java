/*
 * Lets the user share a family with a phone number in two steps: ask for a captcha sent to the
 * typed number, then submit the number with that captcha. Both requests go through the family
 * service with CaptchaHandler. Its dispatchMessage acts on the message code: 1106 marks the
 * captcha as received and starts the countdown, 1107 reports the share result and closes the
 * screen, 0 shows an error text, and 2 redraws the captcha button from the countdown. The click
 * handlers, the handler and the countdown methods share captchaMissing, countdown, timer and
 * timerTask.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_share_captcha)
public class ShareFamilyCaptchaActivity extends BaseActivity {

	@ViewInject(R.id.phone)
	private EditText phoneEdit;
	@ViewInject(R.id.code)
	private EditText codeEdit;
	@ViewInject(R.id.btncode)
	private Button codeButton;
	@ViewInject(R.id.btnregistration)
	private Button registerButton;

	String cachedPhone = "";
	/**
	 * Stays true until a 1106 reply arrives, and the submit button refuses to send while it is
	 * set.
	 */
	boolean captchaMissing = true;
	/**
	 * Seconds shown on the captcha button. Each code 2 message shows the current value and then
	 * decrements it, so a full run shows 60 down to 1.
	 */
	int countdown = 60;
	Family family;
	CaptchaHandler handler;
	WaitDialog waitDialog;
	Timer timer;
	TimerTask timerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);

		family = (Family) getIntent().getSerializableExtra("family");
		// Nothing in this class sets another result, so the caller gets RESULT_OK however the
		// screen closes.
		setResult(Activity.RESULT_OK);
		waitDialog = new WaitDialog(this);
		setupLeftTextHeader("通过手机号码共享", "");
		// The handler holds only a weak reference to the activity, so queued replies do not keep a
		// closed screen alive.
		handler = new CaptchaHandler(this);
	}

	@OnClick(R.id.btncode)
	public void btncode(View view) {
		// Only emptiness is checked. The number is sent as typed, together with the current family
		// prefix and the id of the family passed in the intent.
		if (TextUtils.isEmpty(phoneEdit.getText().toString()))
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		else {
			waitDialog.showLoading();
			try {
				ApiHolder.getFamilyService().sendShareCaptcha(handler, AppState.familyPrefix,
						phoneEdit.getText().toString(), family.getFamilyId());
			} catch (ApiException e) {
				// When the call throws, the loading dialog opened above is closed here and the
				// exception message is shown.
				e.printStackTrace();
				waitDialog.hideLoading();
				showToast(e.getMessage());
			}
		}
	}

	@OnClick(R.id.btnregistration)
	public void btnregistration(View view) {
		if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
		} else {
			// captchaMissing turns false only after a successful captcha reply. At this point the
			// phone number is read again from the field.
			if (captchaMissing) {
				Toast.makeText(this, "请获取验证码", Toast.LENGTH_LONG).show();
			} else {
				waitDialog.showLoading();
				try {
					ApiHolder.getFamilyService().shareFamilyByCaptcha(handler, AppState.familyPrefix,
							phoneEdit.getText().toString(), family.getFamilyId(),
							codeEdit.getText().toString());
				} catch (ApiException e) {
					e.printStackTrace();
					waitDialog.hideLoading();
					showToast(e.getMessage());
				}
			}
		}
	}

	/**
	 * Does nothing while a countdown runs. Otherwise a new daemon timer runs a new task at once and
	 * then every 1000 ms.
	 */
	public void startCountdown() {
		if (timer != null) {
			return;
		}
		// stopCountdown nulls the task after cancelling it. A cancelled TimerTask cannot be
		// scheduled again, so each run gets a fresh task.
		if (timerTask == null) {
			timerTask = new ShareFamilyCaptchaTimerTask(this);
		}
		timer = new Timer(true);
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Drops both timer and task so the next startCountdown builds new ones, and zeroes countdown.
	 */
	private void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		countdown = 0;
	}

	@SuppressLint("ResourceAsColor")
	static class CaptchaHandler extends Handler {
		private final WeakReference<ShareFamilyCaptchaActivity> activityRef;

		public CaptchaHandler(ShareFamilyCaptchaActivity activity) {
			activityRef = new WeakReference<ShareFamilyCaptchaActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Replies that arrive after the activity has been collected are dropped.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case 1106:
					activityRef.get().waitDialog.hideLoading();
					Toast.makeText(activityRef.get(), "获取验证码成功", Toast.LENGTH_SHORT).show();
					activityRef.get().captchaMissing = false;
					activityRef.get().startCountdown();
					break;
				case 0:
					activityRef.get().waitDialog.hideLoading();
					String fetchCaptchaErrorMessage = (String) msg.obj;
					Toast.makeText(activityRef.get(), fetchCaptchaErrorMessage, Toast.LENGTH_SHORT).show();
					break;
				case 1107:
					activityRef.get().waitDialog.hideLoading();
					Boolean result = (Boolean) msg.obj;
					if (result) {
						activityRef.get().showToast("共享家庭成功");
					} else {
						activityRef.get().showToast("共享家庭失败");
					}
					activityRef.get().finish();
					break;

				case 2: // 倒计时刷新
					// Example: the first tick after 1106 shows 60 and leaves 59. The tick that
					// finds 0 re-enables the button, stops the timer and sets 60 before the
					// decrement below.
					if (activityRef.get().countdown > 0) {
						activityRef.get().codeButton.setClickable(false);
						activityRef.get().codeButton
								.setBackgroundColor(activityRef.get().getResources().getColor(R.color.gray));
						activityRef.get().codeButton.setText(
								activityRef.get().countdown + "秒后重新获取");
					} else {
						activityRef.get().codeButton.setClickable(true);
						activityRef.get().codeButton
								.setBackgroundResource(R.drawable.btn_captcha_selector);
						activityRef.get().codeButton.setText("重新获取");
						activityRef.get().stopCountdown();
						activityRef.get().countdown = 60;
					}
					activityRef.get().countdown--;
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the timer and clearing queued messages keeps late ticks and replies away from
		// the views of a destroyed activity.
		stopCountdown();
		handler.removeCallbacksAndMessages(null);
	}
}
