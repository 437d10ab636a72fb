/*
 * Lists the family's infrared devices and binds the one the user taps to the HomeDevice passed in
 * the "homeDevice" extra. The device list arrives as reply 1700, which builds the adapter. A tap
 * writes the MAC into homeDevice and stores the chosen device in
 * TldApplication.currentInfraredDevice. Only type "1" sends an update, and its reply 2100 returns
 * homeDevice to the caller with RESULT_OK. Every other path finishes with no result.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.adapter.DeviceListAdapter2;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择红外设备
 */
@ContentView(R.layout.fragment_device_list)
public class CustomInfraredActivity extends BaseActivity {
	Context context;
	WaitDialog waitDialog;
	HomeDevice homeDevice;
	String mac;
	InfraredHandler handler;
	
	private DeviceListAdapter2 adapter;
	
	@ViewInject(R.id.listview) private ListView listView;
	private List<HerSeniorDeviceDto> devices = new ArrayList<>();
	
	int index = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		setupLeftTextHeader("选择红外设备", "");
		handler = new InfraredHandler(this);
		waitDialog = new WaitDialog(context);
		requestDevices();
		
		// Read after the request starts, which is fine because homeDevice is only used when a row
		// is tapped, not in the list reply.
		homeDevice = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
	}
	
	private void setupAdapter(){
		adapter = new DeviceListAdapter2(devices, context);
		listView.setAdapter(adapter);
	}
	
	private void requestDevices(){
		waitDialog.showLoading();
		try {
			ApiHolder.getSeniorService().queryDevices(handler, AppState.familyPrefix, AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissLoading();
		}
	}
	
	@OnItemClick(R.id.listview) public void onDeviceClick(AdapterView<?> parent, View view, int position, long id){
		// homeDevice and the global current device are changed before the type is checked, so even
		// types that only show a toast keep the new MAC in memory.
		mac = devices.get(position).getMac();
		homeDevice.setInfraredMac(mac);
		TldApplication.currentInfraredDevice = devices.get(position);

		// getType() must be non-null. Only type "1" sends an update; the other types finish at once.
		if(homeDevice.getType().trim().equals("1")){
			try {
				ApiHolder.getRemoteControlApi().editRemoteControl(
						handler,
						AppState.familyPrefix, "", homeDevice.getName(), homeDevice.getType(), mac,
						homeDevice.getHomeDeviceId(), "", "1"
						);
				// reply 2100 finishes the page with the device as its result
				return;
			} catch (ApiException e) {
				e.printStackTrace();
				showToast(String.valueOf(e.getMessage()));
			}
		}else if(homeDevice.getType().trim().equals("2")){
			showToast("该功能未实现");
		}else if(homeDevice.getType().trim().equals("3")){
			showToast("该功能未实现");
		}else if(homeDevice.getType().trim().equals("4")){
			showToast("该功能未实现");
		}else if(homeDevice.getType().trim().equals("5")){
			showToast("该功能未实现");
		}else{
			showToast("该功能未实现");
		}
		// Reached for types other than "1" and when the type-1 request throws; no result is set,
		// so the caller gets RESULT_CANCELED.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
	
	private static class InfraredHandler extends Handler {
		private final WeakReference<CustomInfraredActivity> activityRef;
		public InfraredHandler(CustomInfraredActivity activity) {activityRef = new WeakReference<>(activity);}
		@Override
		public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 2100: {
                    // The launching intent is reused as the result data, so the caller gets its
                    // own extras back plus homeDevice carrying the new infrared MAC.
                    activityRef.get().setResult(RESULT_OK, activityRef.get().getIntent().putExtra("homeDevice", activityRef.get().homeDevice));
                    activityRef.get().finish();
                    break;
                }
                case 0:{
                    activityRef.get().waitDialog.dismissLoading();
                    // Expects msg.obj to be a String; anything else throws ClassCastException
                    // here.
                    String message = (String) msg.obj;
                    activityRef.get().showToast(message);
                    break;
                }
                case 1700: {
                    activityRef.get().waitDialog.dismissLoading();
                    // Replaces the list wholesale and builds a fresh adapter; until this reply no
                    // adapter is set, so there are no rows to tap.
                    activityRef.get().devices = (List<HerSeniorDeviceDto>) msg.obj;
                    activityRef.get().setupAdapter();
                    break;
                }
            }
		}
	}
	
}
