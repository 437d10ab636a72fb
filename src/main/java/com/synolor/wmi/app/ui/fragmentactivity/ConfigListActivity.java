/*
 * Shows the devices passed in the "deviceArrayList" extra and lets the user rename them. It also
 * requests the family's device list from the server and copies each server-side name onto the
 * local entry with the same MAC. Replies reach ConfigHandler on the main thread: 2201 merges
 * names, 1701 counts save replies, and 0 shows an error. onActivityResult writes a returned "sign"
 * into the row at selectedIndex.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.adapter.DeviceListAdapter;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.RmService;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 配置红外码
 */
@ContentView(R.layout.fragment_device_list)
public class ConfigListActivity extends BaseActivity {
	Context context;
	WaitDialog waitDialog;
    ConfigHandler handler;
	RmService rmService;
	
	@ViewInject(R.id.listview) private ListView listView;
	List<HerSeniorDeviceDto> devices = new ArrayList<>();
	DeviceListAdapter adapter;
	/**
	 * Row whose name onActivityResult replaces; it stays 0 unless changed, so it must index an
	 * existing entry of devices.
	 */
	int selectedIndex = 0;
	
	/**
	 * Counts every 1701 reply, successful or not; it is compared with devices.size() to decide
	 * when the whole list is saved.
	 */
	int savedCount = 0;//已保存第几台电器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		// These LogUtils fields are static, so the tag prefix and the muted info logging apply
		// process-wide, not just to this screen.
		LogUtils.allowI = false;
		// Must run before listView is touched: the @ViewInject fields stay null until inject binds
		// them.
		ViewUtils.inject(this);
		context = this;
		handler = new ConfigHandler(this);
		waitDialog = new WaitDialog(context);
		rmService = new RmServiceImpl(handler);

		// Unchecked cast of the serialized extra; it is null when the extra is missing, which the
		// fallback after loadDevices covers.
		devices = (List<HerSeniorDeviceDto>) getIntent().getSerializableExtra("deviceArrayList");

		setupDoubleImageHeader("列表", "", "保存", 1, new DeviceRefreshListener(this));

		loadDevices();

		if (null == devices) devices = new ArrayList<>();
		adapter = new DeviceListAdapter(devices, context);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ConfigListLongClickListener(this));
		listView.setOnItemClickListener(new ConfigListItemClickListener(this));
	}

	private void loadDevices(){
		waitDialog.showLoading();
		try {
			// Names are merged by case 2201 of handler; on ApiException no request is sent, so the
			// loading dialog is closed here instead.
			ApiHolder.getSeniorDeviceClient().getAllSeniorList(handler, AppState.familyPrefix, AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissLoading();
		}
	}

	public void loadDescription(final HerSeniorDeviceDto device){
		// Only when the parse library for device is available is the description JSON read from
		// rmService; runOnUiThread then runs ModifyDeviceTask on the main thread whether or not
		// this was called from a worker thread.
		if(BroadLinkUtils.DownloadTheParseLibrary(TldApplication.getInstance(),device)){
			final JsonObject obje = rmService.description();
			runOnUiThread(new ModifyDeviceTask(this, obje, device));
		}
		else{
			waitDialog.dismissLoading();
			showToast("下载解析库失败");
        }
	}

	public void showDescription(final HerSeniorDeviceDto device){
		if(BroadLinkUtils.DownloadTheParseLibrary(TldApplication.getInstance(),device)){
			final JsonObject obje = rmService.description();
			// Same flow as loadDescription but hands the JSON to ModifyDeviceOtherTask.
			runOnUiThread(new ModifyDeviceOtherTask(this, obje, device));
		}else{
			waitDialog.dismissLoading();
			showToast("下载解析库失败");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both request codes do the same thing; data must be non-null with RESULT_OK, or
		// getStringExtra throws.
		if (resultCode == RESULT_OK) {
			String sign;
			switch (requestCode) {
			case 10024:
				sign = data.getStringExtra("sign");
				devices.get(selectedIndex).setName(sign);
				adapter.notifyDataSetChanged();
				break;
			case 10002:
				sign = data.getStringExtra("sign");
				devices.get(selectedIndex).setName(sign);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so none are handled after the screen is gone; the weak reference
		// lets the activity be collected meanwhile.
		handler.removeCallbacksAndMessages(null);
	}

	static class ConfigHandler extends Handler {
		private final WeakReference<ConfigListActivity> activityRef;
		public ConfigHandler(ConfigListActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void dispatchMessage(Message msg) {
            // A collected activity means the reply is ignored.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 2201: {
                    List<HerSeniorDeviceDto> devices = (List<HerSeniorDeviceDto>) msg.obj;
                    activityRef.get().waitDialog.dismissLoading();
                    for (int i = 0; i < devices.size(); i++) {
                        for (int j = 0; j < activityRef.get().devices.size(); j++) {
                            // Every local entry whose MAC matches is renamed, and a later server
                            // entry overwrites an earlier one; e.g. server [A:"Lamp", A:"Fan"]
                            // leaves local A named "Fan". getMac() of server entries must be
                            // non-null.
                            if (devices.get(i).getMac().equals(activityRef.get().devices.get(j).getMac())) {
                                activityRef.get().devices.get(j).setName(devices.get(i).getName());
                            }
                        }
                    }
                    activityRef.get().adapter.setDevices(activityRef.get().devices);
                    break;
                }
                case 1701: {
                    activityRef.get().waitDialog.dismissLoading();
                    boolean result = (boolean) msg.obj;
                    activityRef.get().savedCount++;
                    // The finish check runs on each reply: with 3 devices, replies true, false,
                    // true finish on the third, while a false third reply leaves the page open.
                    if (result && activityRef.get().savedCount >= activityRef.get().devices.size()) {
                        activityRef.get().waitDialog.dismissLoading();
                        activityRef.get().showToast("保存成功");
                        AppState.isFirstLaunch = true;
                        activityRef.get().finish();//保存成功 finish
                    }
					break;
				}
				case 0:{
					activityRef.get().waitDialog.dismissLoading();
					String errorMsg = msg.obj.toString();
					// Numeric errors are looked up as codes and shown only when a message exists
					// for that code; any other text is shown as is.
					if(StringUtils.isNumber(errorMsg)){
						int code = Integer.parseInt(errorMsg);
						if (DateUtils.getMessageByCode(code) != null) {
							Toast.makeText(activityRef.get().getApplicationContext(),
									DateUtils.getMessageByCode(code), Toast.LENGTH_SHORT)
									.show();
						}
					}else{
						Toast.makeText(activityRef.get().getApplicationContext(),
								errorMsg, Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
			super.handleMessage(msg);

		}
	}

}
