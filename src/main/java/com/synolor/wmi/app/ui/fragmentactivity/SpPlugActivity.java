/*
 * Shows and controls a smart plug. The device service is asked for the plug's device record by
 * MAC. PlugHandler stores the reply (message 1900) in TldApplication.seniorDevice and runs a
 * library-load task on the TaskExecutor pool. The switch buttons start a one-second polling timer
 * and run the toggle on the same pool. refreshStatus reads the plug state through SpService and
 * passes it to runnables posted to the UI thread. Error codes arrive as message 0, and message 4
 * reports a failed device request. onDestroy stops the timer and clears the handler.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.myview.adapter.DevicePopup;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.impl.SpServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.SpService;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: SpPlugActivity
 */
@ContentView(R.layout.activity_sp_switch)
@SuppressLint("ResourceAsColor")
public class SpPlugActivity extends BaseActivity {

	@ViewInject(R.id.null_data)
	RelativeLayout nullDataLayout;
	@ViewInject(R.id.tip_text)
	TextView tipText;
	@ViewInject(R.id.button)
	Button toggleButton;
	@ViewInject(R.id.rl_content)
	RelativeLayout contentLayout;
	@ViewInject(R.id.switch_control)
	Button switchControl;
	@ViewInject(R.id.light_switch_control)
	Button lightSwitchControl;
	@ViewInject(R.id.plug_status)
	TextView plugStatus;
	@ViewInject(R.id.module_time)
	TextView moduleTime;
	@ViewInject(R.id.module_time_sec)
	TextView moduleTimeSec;

	Context context;
	WaitDialog waitDialog;
	HomeDevice homeDevice;
	String plugMac;
	/**
	 * Last switch state read by refreshStatus, 0 until the first successful poll.
	 */
	int status = 0;

	/**
	 * Set from the 1900 reply. When not null, it is copied into TldApplication.seniorDevice before
	 * each refresh and each toggle.
	 */
	public HerSeniorDeviceDto device;
	public PlugHandler handler;
	SpService spService;

	// 定时器
	Timer timer;
	TimerTask timerTask;

	DevicePopup devicePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);

		context = this;
		waitDialog = new WaitDialog(context);
		waitDialog.messageText.setVisibility(View.VISIBLE);
		waitDialog.messageText.setText("正在获取插座状态...");
		handler = new PlugHandler(this);

		homeDevice = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
		plugMac = getIntent().getStringExtra("plugMac");
		// An explicit plugMac extra wins. Otherwise the MAC comes from the homeDevice extra, which
		// must then be present.
		if (StringUtils.isEmpty(plugMac)) {
			plugMac = homeDevice.getPlugMac();
		}

		spService = new SpServiceImpl(handler);
		// The title extra chooses the header. 2 gives a plain titled header and loads the status.
		// 1 hides the header and loads nothing. Any other value shows the device name with a more
		// button and loads the status.
		int title = getIntent().getIntExtra("title", 0);
		if (title == 2) {
			setupLeftTextHeader("插座控制", "");
			loadPlugStatus();
		} else if (title == 1) {
			setupLeftTextHeader("", "");
			headerLayout.setVisibility(View.GONE);
		} else {
			setupDoubleImageHeader(homeDevice.getName(), "", "", R.drawable.icon_header_more, new SpPlugHeaderListener(this));
			loadPlugStatus();
		}
	}

	public void loadPlugStatus() {
		waitDialog.showLoading();
		// Both the content layout and the empty-state layout stay hidden while the request is
		// pending.
		contentLayout.setVisibility(View.GONE);
		nullDataLayout.setVisibility(View.GONE);
		try {
			ApiHolder.getDeviceService().getSeniorDevice(handler, AppState.familyPrefix, plugMac);
		} catch (ApiException e) {
			e.printStackTrace();
			// A request that throws is shown through the same failure runnable used when a refresh
			// returns nothing.
			showRequestFailed();
		}
	}

	/**
	 * Reuses an existing timer and task; the task runs at once and then every 1000 ms. Timer
	 * throws if it is asked to schedule a task that is already scheduled, so the click handlers
	 * call this only when the timer or the task is missing.
	 */
	public void startTimer() {
		if (timerTask == null) {
			timerTask = new SpPlugRefreshTimerTask(this);
		}
		if (timer == null) {
			timer = new Timer(true);
		}
		timer.schedule(timerTask, 0, 1000);
	}
	
	@SuppressLint("ResourceAsColor")
	public void refreshStatus() {
		if (device != null) {
			TldApplication.seniorDevice = device;
		}

		// Expected shape: an int status and time.spmini_time_info_t holding hour, minute and
		// second. For example status 1 with 0, 5 and 30 becomes updateStatusAndTime(1, 0, 5, 30).
		JsonObject stateObj = spService.refresh();
		if (stateObj != null) {
			status = stateObj.get("status").getAsInt(); // 开关状态
			int onTimeHour = stateObj.get("time")
					.getAsJsonObject()
					.get("spmini_time_info_t")
					.getAsJsonObject()
					.get("hour")
					.getAsInt();
			int onTimeMin = stateObj.get("time")
					.getAsJsonObject()
					.get("spmini_time_info_t")
					.getAsJsonObject()
					.get("minute")
					.getAsInt();
			int onTimeSec = stateObj.get("time")
					.getAsJsonObject()
					.get("spmini_time_info_t")
					.getAsJsonObject()
					.get("second")
					.getAsInt();
			updateStatusAndTime(status, onTimeHour, onTimeMin, onTimeSec);
		} else {
			// A null result counts as a failed request.
			showRequestFailed();
		}
	}

	public void showRequestFailed() {
		// runOnUiThread lets this be called from the timer or pool threads. On the UI thread the
		// runnable runs at once.
		SpPlugTimeoutRunnable runnable = new SpPlugTimeoutRunnable(this);
		((Activity) context).runOnUiThread(runnable);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		// refreshCount goes back to zero whenever polling stops.
		refreshCount = 0;
	}

	@OnClick(R.id.switch_control)
	public void switch_control(View view) throws DbException {
		// Polling starts on the first press and keeps running across later presses.
		if (timer == null || timerTask == null) {
			startTimer();
		}
		toggleSwitch();
	}

	@OnClick(R.id.light_switch_control)
	public void light_switch_control(View view) throws DbException {
		if (timer == null || timerTask == null) {
			startTimer();
		}
		toggleSwitch();
	}

	private void toggleSwitch() {
		// The current device is published to TldApplication.seniorDevice before the control
		// runnable runs on the TaskExecutor pool, off the UI thread.
		if (device != null) {
			TldApplication.seniorDevice = device;
		}

		SpPlugControlRunnable runnable = new SpPlugControlRunnable(this);
		TaskExecutor.getInstance().execute(runnable);

	}

	/**
	 * Both UI updaters post their runnable to the UI thread, so background threads may call them.
	 */
	public void updateSwitchUi() {
		SpPlugHideLoadingRunnable runnable = new SpPlugHideLoadingRunnable(this);
		runOnUiThread(runnable);
	}

	public void updateLightUi() {
		SpPlugStopLoadingRunnable runnable = new SpPlugStopLoadingRunnable(this);
		runOnUiThread(runnable);
	}

	@SuppressLint("ResourceAsColor")
	public void updateStatusAndTime(int status, int onTimeHour, int onTimeMin, int onTimeSec) {
		SpPlugStatusUpdateRunnable updateRunnable = new SpPlugStatusUpdateRunnable(this, status, onTimeHour, onTimeMin, onTimeSec);
		((Activity) context).runOnUiThread(updateRunnable);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is ignored. For code 2 with RESULT_OK, polling stops, the HomeDevice from
		// the result extras replaces the current one, and RemoteLearnController routes it by
		// device type.
		switch (requestCode) {
			case 0:
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					stopTimer();
					homeDevice = (HomeDevice) data.getExtras().getSerializable("homeDevice");
					RemoteLearnController factory = new RemoteLearnController(context, true);
					factory.routeByDeviceType(homeDevice);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog, the timer and queued handler messages are all released, so no late callback
		// reaches the destroyed screen.
		waitDialog.hideLoading();
		stopTimer();
		handler.removeCallbacksAndMessages(null);
	}

	int refreshCount = 0;

	static class PlugHandler extends Handler {

		final WeakReference<SpPlugActivity> activityRef;

		public PlugHandler(SpPlugActivity activity) {
			activityRef = new WeakReference<SpPlugActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case 1900:
					// A null record means no device is bound: a toast is shown, the dialog closes
					// and nothing more loads. Otherwise the library load runs on the pool and is
					// given this handler, not the activity.
					activityRef.get().device = (HerSeniorDeviceDto) msg.obj;
					TldApplication.seniorDevice = activityRef.get().device;
					if (TldApplication.seniorDevice == null) {
						activityRef.get().showToast("未绑定设备");
						activityRef.get().waitDialog.hideLoading();
					} else {
						SpPlugLibraryLoadRunnable runnable = new SpPlugLibraryLoadRunnable(this);
						TaskExecutor.getInstance().execute(runnable);
					}
					break;
				case 0:
					// The error code arrives as text. Text that is not a number becomes -1 and
					// falls to the default branch.
					int resultCode = StringUtils.toInt(msg.obj.toString(), -1);
					// -1007 also stops polling and drops queued messages, so later refresh replies
					// are not handled. -1015 is ignored. Every other code goes to
					// DateUtils.handleErrorCode.
					switch (resultCode) {
						case -1007: // 设备不在线
							activityRef.get().plugStatus.setText("设备不在线");
							activityRef.get().stopTimer();
							activityRef.get().handler.removeCallbacksAndMessages(null);
							break;
						case -1015:
							break;
						default:
							DateUtils.handleErrorCode(resultCode);
							break;
					}
					break;
				case 4:
					activityRef.get().waitDialog.hideLoading();
					String getErrorMessage = (String) msg.obj;
					Toast.makeText(activityRef.get(), getErrorMessage, Toast.LENGTH_SHORT).show();
					// The global device record is cleared before the failure view is shown.
					TldApplication.seniorDevice = null;
					activityRef.get().showRequestFailed();
					break;
			}
		}
	}
}
