/*
 * Shows the current family's devices grouped by type in an expandable list inside a
 * pull-to-refresh scroll view. onCreateView shows a wait dialog and calls loadDevices, which asks
 * the home service to query devices and reply to EquipmentTypeHandler. The handler gets either
 * message 1305 with the device list or message 0 with an error text, and both paths close the
 * dialog and end any pull refresh. A pull from the top and a RESULT_OK for request code 1 both
 * reload. AppState.isFirstLaunch is false while a load is pending and set true when the list
 * arrives.
 */
package com.synolor.wmi.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.DeviceTypeGroupAdapter;
import com.synolor.wmi.app.model.HomeDeviceType;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.myview.MyExpandableListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class TabEquipmentTypeFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Replaced by the list in each 1305 message, not copied; the adapter is built on that same
	 * list.
	 */
	private List<HomeDeviceType> devices = new ArrayList<HomeDeviceType>();
	Context context;
	DeviceTypeGroupAdapter typeAdapter;
	/**
	 * Refreshed from AppState.family on create and on each loaded list; it stays "" when there is
	 * no family.
	 */
	String familyId = "";
	View rootView;
	EquipmentTypeHandler handler;
	public WaitDialog waitDialog;
	// 用户设备图标gridView
	@ViewInject(R.id.userGridView)
	private DragGridView gridView;
	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private Button actionButton;
	 @ViewInject(R.id.expandable_list)
	 private MyExpandableListView expandableList;
	 @ViewInject(R.id.pull_refresh_scrollview)
	 private PullToRefreshScrollView refreshScrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_equipment_tabtype,
				container, false);
		// Fills every @ViewInject field from rootView, so no injected view may be used before this
		// call.
		ViewUtils.inject(this, rootView);
		context = getActivity();
		if (AppState.family != null) {
			familyId = AppState.family.getFamilyId();
		}
		System.out.println("EquipmentFragment2 onCreateView");

		// Must exist before loadDevices, because the request replies to this handler.
		handler = new EquipmentTypeHandler();
		// The dialog is kept across view recreations, and is only built when none exists.
		if(waitDialog==null)waitDialog=new WaitDialog(context);
		waitDialog.show();
		// 加载设备
		loadDevices();
		// Only a pull from the top of the scroll view starts a refresh.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new EquipmentTypeRefreshListener(this));
		return rootView;
	}

	public void loadDevices() {
		AppState.isFirstLaunch = false;
		try {
			// A send failure (ApiException) is handled here by closing the dialog and the refresh;
			// errors reported later arrive as message 0 in the handler.
			ApiHolder.getHomeService().queryDevices(handler,
					AppState.familyPrefix, AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			refreshScrollView.onRefreshComplete();
		}
	}

	class EquipmentTypeHandler extends Handler {
		final TabEquipmentTypeFragment owner = TabEquipmentTypeFragment.this;

		private EquipmentTypeHandler() {
		}

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// 设备列表加载完成
			case 1305:
				waitDialog.dismiss();
				refreshScrollView.onRefreshComplete();
				if (AppState.family != null) {
					familyId = AppState.family.getFamilyId();
				}
				AppState.isFirstLaunch = true;
				@SuppressWarnings("unchecked")
				List<HomeDeviceType> deviceList = (List<HomeDeviceType>) msg.obj;
				devices=deviceList;
				
				// An empty list shows the placeholder with an add button, but the adapter is still
				// bound below with no groups.
				if(devices.size()==0){
					nullDataLayout.setVisibility(View.VISIBLE);
					tipText.setText("你还未添加电器");
					actionButton.setText("马上添加电器");
					actionButton.setOnClickListener(new EquipmentTypeAddClickListener(this));
				}else{
					nullDataLayout.setVisibility(View.GONE);
				}
				// A new adapter is built on every load, so anything held by the old one is
				// dropped.
				typeAdapter = new DeviceTypeGroupAdapter(TabEquipmentTypeFragment.this,context,10,
						devices);
				expandableList.setAdapter(typeAdapter);
				expandableList.setGroupIndicator(null);
				int groupCount = expandableList.getCount();
				// Expands each position from 0 to getCount()-1; with 3 items that is
				// expandGroup(0), (1) and (2).
				for(int i=0;i<groupCount;i++){
					expandableList.expandGroup(i);
				}
				expandableList.setOnGroupClickListener(new EquipmentTypeGroupClickListener(this));
				break;
			// 操作失败
			case 0:
				waitDialog.dismiss();
				refreshScrollView.onRefreshComplete();
				String errorMsg = (String) msg.obj;
				Toast.makeText(context,errorMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		System.out.println("onResume");
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			break;
		case 1:
			// notifyDataSetChanged runs at once on the current adapter; the reloaded list arrives
			// later and replaces that adapter.
			if(resultCode==Activity.RESULT_OK){
				loadDevices();
				typeAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
