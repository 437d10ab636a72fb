/*
 * Shows the current family's smart devices and lets the user act on one. loadDeviceList sends
 * getSeniorList with ListHandler as the reply target. The 2200 reply fills the shared devices list
 * from groups of types 10002, 10108 and 10024; other groups are dropped. A row tap opens an action
 * sheet. Delete sends a type-specific request whose 1702 reply reloads the list. Every request
 * shows waitDialog, which the reply or the catch block hides, so handler and waitDialog must exist
 * before any load.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.adapter.DeviceListAdapter2;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.model.HerSeniorDeviceGroupDto;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;
import com.synolor.wmi.app.pubclass.MsgAlertDialog;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.AppConfig;
import com.synolor.wmi.app.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能设备列表
 *
 */
@ContentView(R.layout.fragment_device_list)
public class RmListActivity extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView listView;
	/**
	 * Built by setupAdapter around the devices list; the 2200 case calls setItems on it.
	 */
	private DeviceListAdapter2 adapter;

	/**
	 * Made visible, with listView hidden, when the 2200 reply holds no groups.
	 */
	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	/**
	 * Its text is set in the empty-list case; its click goes to button().
	 */
	@ViewInject(R.id.button)
	private TextView emptyButton;

	Context context;
	ListHandler handler;
	/**
	 * The adapter is built around this list object, and the 2200 reply refills it and hands it
	 * to the adapter each time.
	 */
	List<HerSeniorDeviceDto> devices = new ArrayList<HerSeniorDeviceDto>();
	/**
	 * Set to the row passed to deleteDevice; stays -1 until then.
	 */
	int selectedPosition = -1;
	WaitDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		// Injection fills the @ViewInject fields, so it must run before any of them are touched.
		ViewUtils.inject(this);

		context = this;
		setupDoubleImageHeader("智能设备管理", "", "", R.drawable.fragment_add, new RmListAddDeviceListener(this));
		handler = new ListHandler(this);
		waitDialog = new WaitDialog(context);
		// The 2200 case uses adapter, which setupAdapter creates only after this request has been
		// sent.
		loadDeviceList();
		setupAdapter();
	}

	private void setupAdapter() {
		adapter = new DeviceListAdapter2(devices, context);
		listView.setAdapter(adapter);
	}

	@OnItemClick(R.id.listview)
	public void showItemMenu(AdapterView<?> parent, View view, final int position, long id) {
		// The sheet is rebuilt on each tap, and the tapped position is bound into each item's
		// listener.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
		dialog.addSheetItem("关联电器", ActionSheetDialog.SheetItemColor.Blue, new ChannelDeviceListener(this, position), null);

		// Only type 10024 devices get the "控制" item.
		if(devices.get(position).getType() == 10024){
			dialog.addSheetItem("控制", ActionSheetDialog.SheetItemColor.Blue, new SpPlugOpenListener(this, position), null);
		}

		dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new DeleteDeviceListener(this, position), null);
		dialog.addSheetItem("修改名称", ActionSheetDialog.SheetItemColor.Blue, new InfraredSignOpenListener(this, position), null);
		dialog.show();
	}

	/**
	 * Stores the chosen device in TldApplication.seniorDevice before sending the request. Types
	 * 10002 and 10108 go to the senior service and type 10024 to the device service. Any other
	 * type sends nothing and shows no wait dialog. Both services answer with message 1702.
	 */
	void deleteDevice(int position){
		selectedPosition = position;
		TldApplication.seniorDevice = devices.get(position);
		if(devices.get(position).getType() == 10002
				||devices.get(position).getType() == 10108){
			waitDialog.showWait();
			try {
				ApiHolder.getSeniorService().deleteSeniorDevice(handler, AppState.familyPrefix, devices.get(position).getSeniorDeviceId());
			} catch (ApiException e) {
				e.printStackTrace();
				waitDialog.hideWait();
			}
		}else if(devices.get(position).getType() == 10024){
			waitDialog.showWait();
			try {
				ApiHolder.getDeviceService().deleteSeniorDevice(handler, AppState.familyPrefix, devices.get(position).getSeniorDeviceId());
			} catch (ApiException e) {
				e.printStackTrace();
				waitDialog.hideWait();
			}
		}
	}


	@Override
	public void onResume() {
		// The list is fetched again on every resume, including the first one right after onCreate,
		// so startup sends two requests.
		super.onResume();
		System.out.println("onResume");
		loadDeviceList();
	}

	/**
	 * The request is answered with 2200 (the list) or 0 (an error text); both cases hide the wait
	 * dialog. On ApiException only the dialog is hidden and the list keeps its old contents.
	 */
	private void loadDeviceList() {
		waitDialog.showWait();
		try {
			ApiHolder.getSeniorDeviceClient().getSeniorList(handler, AppState.familyPrefix, AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.hideWait();
		}
	}

	/***************
	 * 按钮跳转事件
	 */
	@OnClick(R.id.button)
	public void button(View view) {
		// Creating a device needs a family, and then a Wi-Fi connection, before the device-type
		// picker opens.
		if (StringUtils.isEmpty(AppState.family.getFamilyId())) {
			showToast("家庭不存在，请先创建家庭");
			return;
		}

        if(!AppConfig.isWifiConnected(this)){
            new MsgAlertDialog(this).builder().setMsg("你还未连接wifi，请先连接")
					.setPositiveButton("确定", new RmListNoopClickListener(this))
                    .show();


		}else{
            Intent intent = new Intent(context,
                    SelectSeniorDeviceTypeActivity.class);
            context.startActivity(intent);
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK triggers a reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				String from = data.getStringExtra("sign");
				loadDeviceList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops replies still queued for this handler, so none reach a destroyed screen.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Static, holding only a weak reference, so a pending reply does not keep the activity alive.
	 * It overrides dispatchMessage, so every message is handled here.
	 */
	private static class ListHandler extends Handler {
		private final WeakReference<RmListActivity> activityRef;

		public ListHandler(RmListActivity rmListActivity) {
			activityRef = new WeakReference<RmListActivity>(rmListActivity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Once the activity has been collected, replies are ignored.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			/**
			 * 网络错误
			 */
			case 0:
				// msg.obj carries the error text to show.
				activityRef.get().waitDialog.hideWait();
				String error = (String) msg.obj;
				Toast.makeText(activityRef.get(), error, Toast.LENGTH_SHORT).show();
				break;
			case 1702:
				activityRef.get().waitDialog.hideWait();
				// Unboxed in the if below, so a reply with a null obj would throw.
				Boolean b = (Boolean) msg.obj;

				if (b) {
					activityRef.get().showToast("删除成功");
					// On success the list is fetched again, so the deleted row disappears only
					// when the following 2200 reply arrives.
					activityRef.get().loadDeviceList();
				} else {
					activityRef.get().showToast("删除失败");
				}
				break;

			case 2200:/* 查询设备列表 */
				activityRef.get().waitDialog.hideWait();
				// Resets to the list view first; the empty branch below may switch back to the
				// empty layout.
				activityRef.get().nullDataLayout.setVisibility(View.GONE);
				activityRef.get().listView.setVisibility(View.VISIBLE);
				List<HerSeniorDeviceGroupDto> devicegroup = (List<HerSeniorDeviceGroupDto>) msg.obj;
				if (activityRef.get().devices.size() != 0) {
					// Clearing before the refill stops a reload from appending a second copy of
					// every device.
					activityRef.get().devices.clear();
				}
				if (null == devicegroup || devicegroup.size() == 0) {
					activityRef.get().tipText.setText("你还没有添加智能设备");
					activityRef.get().emptyButton.setText("马上添加设备");
					activityRef.get().nullDataLayout.setVisibility(View.VISIBLE);
					activityRef.get().listView.setVisibility(View.GONE);
				} else {

					// Groups are flattened in reply order. For example, groups [10002 with 2
					// items, type 99 with 3, 10024 with 1] give 3 devices, because the type 99
					// group is skipped.
					for (HerSeniorDeviceGroupDto groupDto : devicegroup) {
						if(groupDto.getGroupType() == 10002
								||groupDto.getGroupType() == 10108) {
							// The group's items are copied into devices, keeping items gathered
							// earlier in the loop.
							activityRef.get().devices.addAll(groupDto.getList().getList());
						}else if(groupDto.getGroupType() == 10024){
							activityRef.get().devices.addAll(groupDto.getList().getList());
						}
					}

					// Hands the refilled devices list to the adapter.
					activityRef.get().adapter.setItems(activityRef.get().devices);
				}
				break;
			default:
				break;
			}
		}
	}
}
