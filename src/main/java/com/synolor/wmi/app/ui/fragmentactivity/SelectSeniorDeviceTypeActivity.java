/*
 * Fetches the smart-device type groups and shows them in an expandable list with every group
 * opened. loadSeniorTypes asks the type service to reply to SeniorTypeHandler. Message 2600 stores
 * the groups and calls showGroups, and message 0 toasts the error string. When no groups come
 * back, showGroups hides the list and shows the empty-state tip.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.SeniorTypeGroupDto;
import com.synolor.wmi.app.myview.MyExpandableListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;

import java.lang.ref.WeakReference;
import java.util.List;

@ContentView(R.layout.activity_select_seniordevicce)
public class SelectSeniorDeviceTypeActivity extends BaseActivity {

	Context context;

	WaitDialog waitDialog;

	@ViewInject(R.id.feedback)
	private RelativeLayout feedbackView;

	@ViewInject(R.id.expandable_list)
	private MyExpandableListView expandableList;
	com.synolor.wmi.app.adapter.CoderAdapter adapter;
	List<SeniorTypeGroupDto> groups;

	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataView;

	@ViewInject(R.id.tip_text)
	private TextView tipView;

	@ViewInject(R.id.button)
	private TextView button;

	SeniorTypeHandler handler;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		waitDialog=new WaitDialog(context);
		setupLeftTextHeader("选择智能设备类型", "");
		// Created before loadSeniorTypes, which passes it as the reply target.
		handler = new SeniorTypeHandler(this);
		loadSeniorTypes();
	}
	
	/**
	 * groups must already be set by the 2600 reply before this runs.
	 */
	private void showGroups(){
		if (groups.size() != 0) {
			adapter = new com.synolor.wmi.app.adapter.CoderAdapter(context, groups);
			expandableList.setAdapter(adapter);
			// Passing null removes the default group arrow.
			expandableList.setGroupIndicator(null);
			// The count is read once before any group is opened, so child rows added by
			// expandGroup do not lengthen the loop. With three collapsed groups the length is 3,
			// and indexes 0, 1 and 2 are expanded.
			int length = expandableList.getCount();
			for (int i = 0; i < length; i++) { // 默认展开
				expandableList.expandGroup(i);
			}
		} else {
			tipView.setText("没有可选择的智能设备");
			button.setVisibility(View.GONE);
			nullDataView.setVisibility(View.VISIBLE);
			expandableList.setVisibility(View.GONE);
		}
	}

	private void loadSeniorTypes() {
		try {
			// On failure the exception is only printed, and the screen keeps its initial layout.
			ApiHolder.getSeniorTypeService().invoke(handler);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ResourceAsColor")
	private static class SeniorTypeHandler extends Handler{
		private final WeakReference<SelectSeniorDeviceTypeActivity> activityRef;

		public SeniorTypeHandler(SelectSeniorDeviceTypeActivity activity) {
			activityRef = new WeakReference<SelectSeniorDeviceTypeActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.hideWait();
				// For code 0, msg.obj is read as the error text shown in the toast.
				String err = (String) msg.obj;
				Toast.makeText(activityRef.get(), err, Toast.LENGTH_SHORT)
						.show();
				break;

			// device type groups loaded
			case 2600:
				activityRef.get().waitDialog.hideWait();
				// The reply list replaces groups and is then rendered.
				activityRef.get().groups = (List<SeniorTypeGroupDto>) msg.obj;
				activityRef.get().showGroups();
				
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending replies so the handler does nothing after destroy.
		handler.removeCallbacksAndMessages(null);
	}
}
