/*
 * Collects the details for a new device whose DeviceTypeEntity arrives in the starting intent.
 * Each row opens a picker or scanner for a result with its own request code (1, 8, 9, 10, 11, 12),
 * and onActivityResult stores the returned choice and shows it. ActivityHandler reacts to
 * messages: 0 shows an error, 1301 reports the new device id, and 2100 ends the screen. When 1301
 * arrives and an infrared device was chosen, a remote-control binding call is made with the same
 * handler before the screen finishes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.DeviceAttributeEntity;
import com.synolor.wmi.app.model.DeviceBrandEntity;
import com.synolor.wmi.app.model.DeviceTypeEntity;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;
import com.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;

@ContentView(R.layout.activity_edit_device)
public class AddDeviceActivity extends BaseActivity {

	@ViewInject(R.id.user_icon)
	private LinearLayout iconLayout;
	@ViewInject(R.id.serialNo)
	TextView serialNoView;
	@ViewInject(R.id.name_spinner)
	TextView nameView;
	@ViewInject(R.id.shortName_spinner)
	TextView shortNameView;
	@ViewInject(R.id.type_spinner)
	TextView typeView;
	@ViewInject(R.id.switch_spinner)
	private TextView switchView;
	@ViewInject(R.id.rl_type)
	private RelativeLayout typeLayout;
	@ViewInject(R.id.brand_spinner)
	private TextView brandView;
	@ViewInject(R.id.model_spinner)
	private TextView modelView;
	@ViewInject(R.id.rl_brand)
	private RelativeLayout brandLayout;
	@ViewInject(R.id.rl_model)
	private RelativeLayout modelLayout;
	@ViewInject(R.id.rl_switch)
	private RelativeLayout switchLayout;
	@ViewInject(R.id.mac_infrared)
	private TextView infraredView;
	@ViewInject(R.id.rl_infrared)
	private RelativeLayout infraredLayout;
	@ViewInject(R.id.mac_plug)
	private TextView plugView;
	@ViewInject(R.id.rl_plug)
	private RelativeLayout plugLayout;
	private final int stateOn = 1;
	private final int stateOff = 0;
	/**
	 * All three start empty. The infraredMac value later decides in case 1301 whether the binding
	 * call is made.
	 */
	String switchId = "", infraredMac = "", plugMac = "";
	DeviceTypeEntity deviceType = new DeviceTypeEntity();
	/**
	 * Replaced when request 8 returns. Until then, rl_model passes the code of this freshly built
	 * entity.
	 */
	DeviceBrandEntity deviceBrand = new DeviceBrandEntity();
	DeviceAttributeEntity deviceAttribute = new DeviceAttributeEntity();
	WaitDialog waitDialog;
	private ArrayAdapter<String> adapter;
	Context context;
	String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		// Created before the header listener is installed so that anything posting to it finds it
		// ready. onDestroy clears its queue.
		handler = new ActivityHandler(this);
		waitDialog = new WaitDialog(this);
		// The intent must carry a DeviceTypeEntity under this key; otherwise deviceType is null
		// and the next line throws.
		deviceType = (DeviceTypeEntity) getIntent().getSerializableExtra("deviceTypeEntity");
		typeView.setText(deviceType.getName());
		setupDoubleImageHeader("新增电器", "", "确定",
				1, new AddDeviceHeaderListener(this));
	}

	@OnClick(R.id.rl_switch)
	public void rl_switch(View v) {
		Intent intent = new Intent(context, SelectSwitchActivity.class);
		startActivityForResult(intent, 10);
	}

	@OnClick(R.id.rl_brand)
	public void rl_brand(View v) {
		Intent intent = new Intent(context, SelectDeviceBrandsActivity.class);
		intent.putExtra("deviceType", deviceType.getCode());
		startActivityForResult(intent, 8);
	}

	@OnClick(R.id.rl_model)
	public void rl_model(View v) {
		Intent intent = new Intent(context, SelectDeviceModelActivity.class);
		intent.putExtra("deviceBand", deviceBrand.getCode());
		startActivityForResult(intent, 9);
	}

	@OnClick(R.id.rl_infrared)
	public void rl_infrared(View v) {
		Intent intent = new Intent(context, SelectInfraredActivity.class);
		// Passes the displayed type name, not the type code.
		intent.putExtra("device_type", typeView.getText().toString().trim());
		startActivityForResult(intent, 11);
	}

	@OnClick(R.id.rl_plug)
	public void rl_plug(View v) {
		Intent intent = new Intent(context, SelectPlugActivity.class);
		startActivityForResult(intent, 12);
	}

	@OnClick(R.id.user_icon)
	public void user_icon(View v) {
		Intent intent = new Intent(context, CaptureActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Each request code updates one field and its
		// view; for example, code 11 sets infraredMac, which case 1301 reads later.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Assumes data and its extras are non-null whenever the result is RESULT_OK.
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				serialNoView.setText(scanResult);
			}
			if (requestCode == 8) {
				deviceBrand = (DeviceBrandEntity) data.getExtras().getSerializable("deviceBrandEntity");
				brandView.setText(deviceBrand.getName());
			}
			if (requestCode == 9) {
				deviceAttribute = (DeviceAttributeEntity) data.getExtras().getSerializable("deviceAttributeEntity");
				modelView.setText(deviceAttribute.getModel());
			}
			if (requestCode == 10) {
				Bundle bundle = data.getExtras();
				String switchName = bundle.getString("switch_spinner");
				String switchmac = bundle.getString("switchId");
				switchId = switchmac;
				switchView.setText(switchName);
			}

			if (requestCode == 11) {
				Bundle bundle = data.getExtras();
				infraredMac = bundle.getString("mac_infrared");
				String infraredName = bundle.getString("name_infrared");
				infraredView.setText(infraredName);
			}

			if (requestCode == 12) {
				Bundle bundle = data.getExtras();
				plugMac = bundle.getString("mac_plug");
				String plugName = bundle.getString("name_plug");
				plugView.setText(plugName);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the dialog and dropping pending messages keeps queued messages from reaching a
		// finished screen.
		waitDialog.closeDialog();
		handler.removeCallbacksAndMessages(null);
	}

	ActivityHandler handler;

	/**
	 * Being a static nested class, it holds no implicit reference to the activity.
	 */
	static class ActivityHandler extends Handler {

		// 增加弱引用 解决内存泄漏
		private final WeakReference<AddDeviceActivity> activityRef;

		public ActivityHandler(AddDeviceActivity activity) {
			this.activityRef = new WeakReference<AddDeviceActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Once the activity has been collected, every message is dropped.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			// msg.obj is expected to be the error text, shown after the dialog closes.
			case 0:
				activityRef.get().waitDialog.closeDialog();
				String errorInfo = (String) msg.obj;
				activityRef.get().showToast(errorInfo);
				break;
			case 1301:
				// A null id does nothing, so the screen and the dialog stay as they are.
				String deviceId = (String) msg.obj;
				if (deviceId != null) {
					activityRef.get().showToast("新增电器成功");
					if (!StringUtils.isEmpty(activityRef.get().infraredMac)) {
						String sensorId = "";
						// sensorId stays empty for type code "1" and becomes "1" for any other
						// code. For example, code "2" sends "1".
						if (!activityRef.get().deviceType.getCode().equals("1")) {
							sensorId = "1";
						}
						try {
							// The activity's own handler is passed so that the binding result
							// comes back to this dispatcher.
							ApiHolder.getRemoteControlApi().editRemoteControl(
									activityRef.get().handler,
									AppState.familyPrefix,
									"", activityRef.get().nameView.getText()
											.toString().trim(),
									activityRef.get().deviceType.getCode(),
									activityRef.get().infraredMac, deviceId,
									"", sensorId);
						} catch (ApiException e1) {
							// If binding throws, no 2100 arrives, so the dialog is closed and the
							// screen finishes here.
							e1.printStackTrace();
							activityRef.get().waitDialog.closeDialog();
							activityRef.get().showToast("红外绑定失败");
							activityRef.get().setResult(RESULT_OK);
							activityRef.get().finish();
						}
					} else {
						// With no infrared device chosen there is nothing to bind, so the screen
						// finishes right away.
						activityRef.get().setResult(RESULT_OK);
						activityRef.get().finish();
					}
				}
				break;
			case 2100:
				// The dialog is not closed here; onDestroy closes it when finish takes effect.
				activityRef.get().setResult(RESULT_OK);
				activityRef.get().finish();
				break;
			default:
				break;
			}
		}
	}
}
