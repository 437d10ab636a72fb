/*
 * Lists the current family's smart-remote devices and hands the chosen one back to the calling
 * screen. onCreate injects the views, creates the handler and wait dialog, and starts an
 * asynchronous device query. The reply arrives on InfraredHandler as message 1700, which stores
 * the list and calls showDeviceList to fill the list or show the empty-state view. Tapping a row
 * records the device in TldApplication.seniorDevice and finishes with its mac and name as result
 * extras.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.params;
import com.synolor.wmi.app.service.broadlink.service.RmService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_device_list)
public class SelectInfraredActivity extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataView;

	@ViewInject(R.id.tip_text)
	private TextView tipView;

	@ViewInject(R.id.button)
	private TextView button;

	private com.synolor.wmi.app.adapter.DeviceListAdapter2 adapter;

	Context context;
	InfraredHandler handler;
	
	WaitDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		setupDoubleImageHeader("关联智能遥控", "", "取消", 1,
				new SelectInfraredBackListener(this));
		handler = new InfraredHandler(this);
		// The handler and the dialog must exist before loadDevices runs, because it shows the
		// dialog at once and passes the handler as the reply target.
		waitDialog=new WaitDialog(context);
		loadDevices();
		networkApi = TldApplication.networkApi;
		cloudCondition = new CloudCondition();
		// RmServiceImpl gets the same handler, so its messages also reach InfraredHandler, which
		// acts only on 1700 and drops every other code.
		rmService = new RmServiceImpl(handler);
	}

	/**
	 * Called once per reply: a non-empty list replaces the adapter and shows the ListView, and an
	 * empty one hides the list and the empty-state button and shows the tip instead.
	 */
	private void showDeviceList() {
		if (devices.size() != 0) {
			nullDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new com.synolor.wmi.app.adapter.DeviceListAdapter2(devices,
					context);
			listView.setAdapter(adapter);
		} else {
			tipView.setText("你还未添加智能遥控");
			button.setVisibility(View.GONE);
			nullDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

	}

	String mac, name;

	@OnItemClick(R.id.listview)
	public void onInfraredSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes the same devices list the adapter was built from, so row n maps to
		// devices.get(n).
		TldApplication.seniorDevice = devices.get(position);
		mac = devices.get(position).getMac();
		name = devices.get(position).getName();
		// getIntent returns the same Intent both times, so the second setResult sends one intent
		// carrying both mac_infrared and name_infrared.
		this.setResult(RESULT_OK, this.getIntent().putExtra("mac_infrared", mac));
		this.setResult(RESULT_OK, this.getIntent().putExtra("name_infrared", name));
		finish();
	}

	private void loadDevices() {
		waitDialog.showWait();
		// The result comes back asynchronously through handler; if the call throws here, the
		// dialog is hidden so it doesn't stay on screen.
		try {
			ApiHolder.getSeniorService().queryDevices(handler, AppState.familyPrefix,
					AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.hideWait();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears every queued message so a late reply is not handled after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	private List<HerSeniorDeviceDto> devices = new ArrayList<HerSeniorDeviceDto>();
	private NetworkAPI networkApi;
	private CloudCondition cloudCondition;
	private RmService rmService;

	private params params = new params();

	/**
	 * Static, with a weak reference, so a queued message does not hold the activity. Overriding
	 * dispatchMessage replaces Handler's routing, so Runnables posted to this handler are not run.
	 */
	private static class InfraredHandler extends Handler {
		private final WeakReference<SelectInfraredActivity> activityRef;

		public InfraredHandler(SelectInfraredActivity activity) {
			activityRef = new WeakReference<SelectInfraredActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// If the activity has already been collected, the message is dropped.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			// infrared device list loaded
			case 1700:
				activityRef.get().waitDialog.hideWait();
				// msg.obj replaces the initial empty list before the list is redrawn.
				activityRef.get().devices = (List<HerSeniorDeviceDto>) msg.obj;
				activityRef.get().showDeviceList();
				break;
			default:
				break;
			}
		}

	}

	int selectedIndex = -1;

	Boolean isRefreshing = false;

	int counter = 0;
}
