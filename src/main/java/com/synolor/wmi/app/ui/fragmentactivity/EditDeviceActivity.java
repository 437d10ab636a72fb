/*
 * Edits an existing HomeDevice passed in the "homeDevice" extra. onCreate fills the rows from it.
 * Each row opens a picker with its own request code: 8 brand, 9 model, 10 switch, 11 infrared, 12
 * plug, requestOne scanner. onActivityResult writes the picked values into the text views and
 * fields. The header's confirm button is wired to SaveDeviceHeaderListener. EditHandler handles
 * reply 1301 by chaining a remote-control edit when an infrared MAC is set, and handles 2100 and
 * 0.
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
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;
import com.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;

/**
 * 编辑设备
 */
@ContentView(R.layout.activity_edit_device)
public class EditDeviceActivity extends BaseActivity {
	@ViewInject(R.id.model_spinner)         private TextView        modelText;
	@ViewInject(R.id.mac_infrared)          TextView                infraredMacText;
	@ViewInject(R.id.mac_plug)              TextView                plugMacText;
	@ViewInject(R.id.rl_switch)             private RelativeLayout  switchLayout;
	@ViewInject(R.id.rl_type)               private RelativeLayout  typeLayout;
	@ViewInject(R.id.rl_brand)              private RelativeLayout  brandLayout;
	@ViewInject(R.id.rl_model)              private RelativeLayout  modelLayout;
	@ViewInject(R.id.rl_infrared)           private RelativeLayout  infraredLayout;
	@ViewInject(R.id.rl_plug)               private RelativeLayout  plugLayout;
	@ViewInject(R.id.user_icon)             private LinearLayout    iconLayout;
	@ViewInject(R.id.serialNo)              TextView                serialNoText;
	@ViewInject(R.id.name_spinner)          TextView                nameText;
	@ViewInject(R.id.shortName_spinner)     TextView                shortNameText;
	@ViewInject(R.id.type_spinner)          TextView                typeText;
	@ViewInject(R.id.switch_spinner)        private TextView        switchText;

	@ViewInject(R.id.brand_spinner) TextView brandText;

	/**
	 * Scanner request code; it differs from the picker codes 8 to 12, so onActivityResult can tell
	 * the results apart.
	 */
	private final int requestOne = 1;// 接收二维码返回的结果码
	private final int requestZero = 0;
	EditHandler handler;
	private ArrayAdapter<String> typeAdapter;
	Context context;
	HomeDevice homeDevice;
	WaitDialog waitDialog;

	String type;
	String brand;
	String model;

	/**
	 * switchId, infraredMac and plugMac start from homeDevice in onCreate and are replaced by
	 * picker results 10, 11 and 12.
	 */
	String switchId = "";
	String infraredMac = "";
	String plugMac = "";

	// 品牌数据
	DeviceBrandEntity brandEntity = new DeviceBrandEntity();
	// 型号数据
	DeviceAttributeEntity attributeEntity = new DeviceAttributeEntity();

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without setIntent, getIntent() would keep returning the first intent and
		// loadIntentExtras would read stale extras.
		setIntent(intent);

		loadIntentExtras();
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type_spinner");
		brand = intent.getStringExtra("brand_spinner");
		model = intent.getStringExtra("model_spinner");
		typeText.setText(type);
		brandText.setText(brand);
		modelText.setText(model);
	}

	String homeDeviceId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		handler = new EditHandler(this);
		waitDialog = new WaitDialog(this);
		homeDevice = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
		// The "homeDevice" extra is required; a missing one throws a NullPointerException on this
		// line.
		switchId = homeDevice.getSwitchId();
		infraredMac = homeDevice.getInfraredMac();
		plugMac = homeDevice.getPlugMac();
		homeDeviceId = homeDevice.getHomeDeviceId();

		nameText.setText(homeDevice.getName());
		serialNoText.setText(homeDevice.getHomeDeviceSerialNo());
		shortNameText.setText(homeDevice.getShortName());
		switchText.setText(homeDevice.getSwitchName());
		typeText.setText(homeDevice.getTypeName());
		brandText.setText(homeDevice.getBrandName());
		modelText.setText(homeDevice.getModel());
		// The infrared and plug rows show names, while infraredMac and plugMac hold the MACs that
		// are sent.
		infraredMacText.setText(homeDevice.getInfraredName());
		plugMacText.setText(homeDevice.getPlugName());

		// The scan row is hidden and the serial text is disabled, so the serial number cannot be
		// changed on this screen.
		iconLayout.setVisibility(View.GONE);
		serialNoText.setEnabled(false);

		setupDoubleImageHeader("编辑电器", "", "确定", 1, new SaveDeviceHeaderListener(this));
	}

	@OnClick(R.id.rl_switch) public void rl_switch(View v){
		startActivityForResult(new Intent(context, SelectSwitchActivity.class), 10);
	}

	@OnClick(R.id.rl_brand) public void rl_brand(View v){
		Intent i = new Intent(context, SelectDeviceBrandsActivity.class);
		// The brand list is filtered by the stored device type, not by any type shown on screen.
		i.putExtra("deviceType", homeDevice.getType());
		startActivityForResult(i, 8);
	}

	@OnClick(R.id.rl_model)public void rl_model(View v){
		Intent i = new Intent(context, SelectDeviceModelActivity.class);
		// The model list is keyed on the brand picked through request 8, or else on the stored
		// device's brand.
		i.putExtra("deviceBand", brandEntity.getCode() != null ? brandEntity.getCode() : homeDevice.getBrand());
		startActivityForResult(i, 9);
	}

	@OnClick(R.id.rl_infrared) public void rl_infrared(View v){
		Intent i = new Intent(context, SelectInfraredActivity.class);
		i.putExtra("homeDevice", homeDevice);
		// Sends the displayed type text, which is the type name from onCreate or the
		// "type_spinner" extra after onNewIntent.
		i.putExtra("device_type", typeText.getText().toString().trim());
		startActivityForResult(i, 11);
	}

	@OnClick(R.id.rl_plug) public void rl_plug(View v){
		startActivityForResult(new Intent(context, SelectPlugActivity.class), 12);
	}

	@OnClick(R.id.user_icon) public void user_icon(View v) {
		Intent intent = new Intent(context, CaptureActivity.class);
		startActivityForResult(intent, requestOne);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data must be non-null when RESULT_OK is returned. Only one branch below matches, because
		// all the request codes differ.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestOne) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				serialNoText.setText(scanResult);
			}

			if(requestCode == 8){   //品牌
				// Replacing brandEntity here makes rl_model key the model list on the new brand
				// code.
				brandEntity = (DeviceBrandEntity) data.getExtras().getSerializable("deviceBrandEntity");
				brandText.setText(brandEntity.getName());
			}

			if(requestCode == 9){   //型号
				attributeEntity = (DeviceAttributeEntity) data.getExtras().getSerializable("deviceAttributeEntity");
				modelText.setText(attributeEntity.getModel());
			}

			if(requestCode == 10){  //选择空开
				Bundle bundle = data.getExtras();
				String name = bundle.getString("switch_spinner");
				// switchId becomes null if the picker omits the "switchId" extra.
				switchId = bundle.getString("switchId");
				switchText.setText(name);
			}

			if(requestCode == 11){  //选择红外
				Bundle bundle = data.getExtras();
				infraredMac = bundle.getString("mac_infrared");
				String infraredName = bundle.getString("name_infrared");
				infraredMacText.setText(infraredName);
			}

			if(requestCode == 12){  //选择插座
				Bundle bundle = data.getExtras();
				plugMac = bundle.getString("mac_plug");
				String plugName = bundle.getString("name_plug");
				plugMacText.setText(plugName);
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	static class EditHandler extends Handler {
		private final WeakReference<EditDeviceActivity> activityRef;
		public EditHandler(EditDeviceActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case 1301: //编辑电器
				{
					activityRef.get().waitDialog.dismissLoading();
					String result = (String) msg.obj;
					// A non-null result counts as success and is used as the home device id of the
					// remote-control edit. A null result only closes the dialog and leaves the
					// page open.
					if (result != null) {
						activityRef.get().showToast("编辑电器成功");
						if (!StringUtils.isEmpty(activityRef.get().infraredMac)){
							String mode = "";
							// Type "1" sends an empty mode and every other type sends "1"; e.g.
							// type "3" gives mode "1".
							if (!activityRef.get().homeDevice.getType().equals("1")) {
								mode = "1";
							}

							try {
								ApiHolder.getRemoteControlApi().editRemoteControl(activityRef.get().handler,
										AppState.familyPrefix, "",
										activityRef.get().nameText.getText().toString().trim(),
										activityRef.get().homeDevice.getType(),
										activityRef.get().infraredMac,
										result, "", mode);
							} catch (ApiException e) {
								e.printStackTrace();
								// The dialog is already closed, so after this toast the page stays
								// open for another try.
								activityRef.get().showToast("红外绑定失败");
							}
						}else{
							activityRef.get().waitDialog.dismissLoading();
							// With no infrared MAC, the edit is complete and the homeDevice object
							// read in onCreate goes back to the caller right away.
							activityRef.get().setResult(RESULT_OK, activityRef.get().getIntent().putExtra("homeDevice", activityRef.get().homeDevice));
							activityRef.get().finish();
						}
					}
				}
				break;
				case 2100:
					activityRef.get().waitDialog.dismissLoading();
					// Reply to the chained remote-control edit; it finishes the page the same way
					// as the no-infrared path.
					activityRef.get().setResult(RESULT_OK, activityRef.get().getIntent().putExtra("homeDevice", activityRef.get().homeDevice));
					activityRef.get().finish();
					break;
				case 0:
					activityRef.get().waitDialog.dismissLoading();
					String message = (String) msg.obj;
					activityRef.get().showToast(message);
					break;
			}
		}
	}

}
