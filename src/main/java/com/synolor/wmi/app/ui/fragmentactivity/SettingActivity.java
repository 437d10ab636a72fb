/*
 * Settings screen with notification switches, a clear-cache row and an about row. initSwitches
 * attaches a listener to each switch. The warning-sound switch starts from the stored
 * "isWarnSound" preference, which defaults to true, and AppState.isNetworkAvailable is set to the
 * same value. SettingHandler closes the wait dialog on error code 0 and on reply 1003, toasting on
 * error or on a false result.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.utils.CacheDirUtils;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.androidpn.ServiceManager;

import java.lang.ref.WeakReference;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	static final int MSG_SWITCH = 11;
	static final int WARN_SWITCH = 12;
	static final int VIDEO_SWITCH = 13;
	static final int EVERY_SWITCH = 14;
	static final int ONLY_SWITCH = 15;

	Context context;
	@ViewInject(R.id.msg_choice_switch)
	CheckBox msgSwitch;
	@ViewInject(R.id.warn_choice_switch)
	CheckBox warnSwitch;
	@ViewInject(R.id.video_choice_switch)
	CheckBox videoSwitch;
	@ViewInject(R.id.every_choice_switch)
	RadioButton everySwitch;
	@ViewInject(R.id.only_choice_switch)
	RadioButton onlySwitch;

	@ViewInject(R.id.rl_clear_cache)
	RelativeLayout clearCacheLayout;
	@ViewInject(R.id.rl_about)
	RelativeLayout aboutLayout;

	ServiceManager serviceManager;

	WaitDialog waitDialog;
	
	SettingHandler handler;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		handler=new SettingHandler(this);
		waitDialog=new WaitDialog(context);
		serviceManager = new ServiceManager(this);
		setupLeftTextHeader("设置", "");
		// initSwitches reads AppState.spUtil, so one is created here if none exists yet.
		if(AppState.spUtil==null){
			AppState.spUtil=new SpUtil(context);
		}
		initSwitches();
	}

	private void initSwitches() {
		msgSwitch.setOnCheckedChangeListener(new SettingUnusedCheckListener(
				this));
		// 初始化打开声音警报
		if (AppState.spUtil.getBoolean("isWarnSound", true)) {
			AppState.isNetworkAvailable=true;
			warnSwitch.setChecked(true);
		} else {
			AppState.isNetworkAvailable=false;
			warnSwitch.setChecked(false);
		}
		// The listener is attached after setChecked, so setting the starting state does not fire
		// the toggle listener.
		warnSwitch
				.setOnCheckedChangeListener(new SettingWarnSoundToggleListener(
						this));

		videoSwitch
				.setOnCheckedChangeListener(new SettingNoopCheckListener(this));

		everySwitch
				.setOnCheckedChangeListener(new SettingSilentCheckListener(this));
		onlySwitch
				.setOnCheckedChangeListener(new SettingEmptyCheckListener(this));
	}

	@OnClick(R.id.rl_clear_cache)
	public void rl_clear_cache(View v) {
		// Runs synchronously on the click, then confirms with a toast.
		CacheDirUtils.clearExternalCache(context);
		showToast("清除缓存完毕");
	}

	@OnClick(R.id.rl_about)
	public void rl_about(View v) {
		startActivity(new Intent(context, AboutActivity.class));
	}

	@SuppressLint("ResourceAsColor")
	private static class SettingHandler extends Handler{
		private final WeakReference<SettingActivity> activityRef;

		public SettingHandler(SettingActivity activity) {
			activityRef = new WeakReference<SettingActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.hideWait();
				String err = (String) msg.obj;
				Toast.makeText(activityRef.get(), err, Toast.LENGTH_SHORT)
						.show();
				break;

			// result of changing the user info
			case 1003:
				activityRef.get().waitDialog.hideWait();
				// For 1003, msg.obj is a Boolean; only false produces the failure toast.
				if(!(Boolean)msg.obj)
					activityRef.get().showToast("更改个人信息失败");
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending messages so replies arriving after destroy are ignored.
		handler.removeCallbacksAndMessages(null);
	}
}
