/*
 * Confirms unbinding a router with a code sent to the logged-in user's mobile number, for the
 * serial number given in the intent extra serialNo. btncode requests the code, and its 1117 reply
 * clears captchaPending and starts a countdown that locks the code button. btn_unbind sends the
 * entered code, and the 1114 reply reports the outcome and finishes with RESULT_OK. The countdown
 * state (timer, timerTask, countdownSeconds) is shared between the timer methods and the what 2
 * branch of UnbindHandler.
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
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_unbind_captcha)
public class RouterUnbindCaptchaActivity extends BaseActivity {
	String serialNo;

	UnbindHandler handler;
	WaitDialog waitDialog;

	Timer timer;
	TimerTask timerTask;

	@ViewInject(R.id.text_tip)
	private TextView tipText;
	@ViewInject(R.id.code)
	private EditText codeInput;
	@ViewInject(R.id.btncode)
	private Button codeButton;
	@ViewInject(R.id.btn_unbind)
	private Button unbindButton;

	/**
	 * Stays true until the first 1117 reply, so btn_unbind refuses to send before a code request
	 * has succeeded.
	 */
	boolean captchaPending = true;
	/**
	 * Remaining seconds shown on the code button; each what 2 message decrements it, and it is
	 * reset to 60 when it runs out.
	 */
	int countdownSeconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);

		serialNo = getIntent().getStringExtra("serialNo");

		waitDialog = new WaitDialog(this);
		setupLeftTextHeader("解除绑定验证", "");
		handler = new UnbindHandler(this);

		tipText.setText("发送验证码至："+AppState.userLoginInfo.getMobile());

	}

	@OnClick(R.id.btncode)
	public void btncode(View view) {
		// With no mobile number on record the click does nothing: no request is sent and no
		// message is shown.
		if (!(TextUtils.isEmpty(AppState.userLoginInfo.getMobile()))) {
			waitDialog.showLoading();
			try {
				ApiHolder
						.getFamilyService()
						.sendUnbindCaptcha(handler, AppState.familyPrefix, AppState.family.getFamilyId(),
								serialNo,
								AppState.userLoginInfo.getMobile());
			} catch (ApiException e) {
				// A failure to start the call shows the exception message directly, because no
				// reply message will come.
				e.printStackTrace();
				waitDialog.dismissLoading();
				showToast(e.getMessage());
			}
		}
	}

	@OnClick(R.id.btn_unbind)
	public void btn_unbind(View view) {
		// The empty-code check comes first, so an empty field gets the enter-code prompt even when
		// no code has been requested.
		if (TextUtils.isEmpty(codeInput.getText().toString())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
		} else if (captchaPending) {
			Toast.makeText(this, "请获取验证码", Toast.LENGTH_LONG).show();
		} else {
			waitDialog.showLoading();
			try {
				ApiHolder
						.getFamilyService()
						.unbindRouter(handler, AppState.familyPrefix, AppState.family.getFamilyId(),
								serialNo,
								codeInput.getText().toString());
			} catch (ApiException e) {
				e.printStackTrace();
				waitDialog.dismissLoading();
				showToast(e.getMessage());
			}
		}
	}


	/**
	 * A TimerTask can be scheduled only once. A start while a Timer runs is ignored, and
	 * stopCountdown nulls both, so each restart gets a fresh task. The daemon timer fires at once
	 * and then every 1000 ms.
	 */
	public void startCountdown() {
		if (timer != null) {
			return;
		}
		if (timerTask == null) {
			timerTask = new CountdownTask(this);
		}

		timer = new Timer(true);
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Cancels and drops both the timer and the task so startCountdown can build fresh ones, and
	 * sets the seconds to zero.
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
		countdownSeconds = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCountdown();
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("ResourceAsColor")
	static class UnbindHandler extends Handler {
		private final WeakReference<RouterUnbindCaptchaActivity> activityRef;

		public UnbindHandler(RouterUnbindCaptchaActivity activity) {
			activityRef = new WeakReference<RouterUnbindCaptchaActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.dismissLoading();
				String val = (String) msg.obj;
				Toast.makeText(activityRef.get(), val, Toast.LENGTH_SHORT).show();
				break;
			case 1117:
				activityRef.get().waitDialog.dismissLoading();
				Toast.makeText(activityRef.get(), "获取验证码成功",
						Toast.LENGTH_SHORT).show();
				activityRef.get().captchaPending = false;

				activityRef.get().startCountdown();
				break;
			case 1114: {
				// 解绑结果返回
				activityRef.get().waitDialog.dismissLoading();
				if ((Boolean) msg.obj) {
					activityRef.get().showToast("能源路由器解绑成功");
				} else {
					activityRef.get().showToast("能源路由器解绑失败");
				}
				// RESULT_OK is set whether the unbind succeeded or failed, so the caller learns
				// only that this screen completed.
				activityRef.get().setResult(Activity.RESULT_OK);
				activityRef.get().finish();
			}
				break;
			case 2:
				// countdown tick
				if (activityRef.get().countdownSeconds > 0) {
					// Making the button unclickable blocks further code requests while the count
					// runs.
					activityRef.get().codeButton.setClickable(false);
					activityRef.get().codeButton
							.setBackgroundColor(activityRef.get().getResources().getColor(R.color.gray));
					activityRef.get().codeButton
							.setText(activityRef.get().countdownSeconds + "秒后重新获取");
				} else {
					activityRef.get().codeButton.setClickable(true);
					activityRef.get().codeButton
							.setBackgroundResource(R.drawable.btn_captcha_selector);
					activityRef.get().codeButton.setText("重新获取");

					activityRef.get().stopCountdown();
					activityRef.get().countdownSeconds = 60;
				}
				activityRef.get().countdownSeconds--;
				break;
			}
		}
	}

}
