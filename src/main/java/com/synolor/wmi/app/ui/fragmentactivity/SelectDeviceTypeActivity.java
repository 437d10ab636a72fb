/*
 * Lists appliance types. loadTypes starts the request with SelectTypeHandler, whose case 2400
 * fills the adapter and whose case 0 shows the failure text. Item taps go to a
 * SelectDeviceTypeItemClickListener built with this activity. When a screen started with request
 * code 1 returns RESULT_OK, this screen passes RESULT_OK to its own caller and closes, so a
 * success further along the chain closes this screen too.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.DeviceTypeAdapter;
import com.synolor.wmi.app.model.DeviceTypeEntity;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择电器类型
 */
@ContentView(R.layout.activity_select)
public class SelectDeviceTypeActivity extends BaseActivity {
	Context context;
	WaitDialog waitDialog;
	SelectTypeHandler handler;
	DeviceTypeAdapter typeAdapter;
	@ViewInject(R.id.content_list)
	private ListView contentList;

	/**
	 * Initial empty list for the adapter; case 2400 replaces it with the server's list.
	 */
	List<DeviceTypeEntity> types = new ArrayList<DeviceTypeEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;// 获取上下文
		waitDialog = new WaitDialog(context);
		handler = new SelectTypeHandler(this);
		setupLeftTextHeader("选择电器类型", "");

		// The request starts before initList creates typeAdapter, which case 2400 uses, so
		// initList must have run before a reply is handled.
		loadTypes();
		initList();
	}

	/**
	 * 读取电器类型
	 */
	private void loadTypes() {
		waitDialog.show();
		try {
			ApiHolder.getDeviceParamService().getDeviceTypes(handler,
					AppState.familyPrefix);
		} catch (ApiException e) {
			// If the request cannot be started, the dialog is closed and the trace printed, and no
			// message is shown to the user.
			waitDialog.dismiss();
			e.printStackTrace();
		}
	}

	private void initList() {
		typeAdapter = new DeviceTypeAdapter(context, types);
		contentList.setAdapter(typeAdapter);
		contentList
				.setOnItemClickListener(new SelectDeviceTypeItemClickListener(
						this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled result, leaves this screen open for another
		// choice.
		if(requestCode == 1&&resultCode == Activity.RESULT_OK){
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so none are handled after the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Holds the activity weakly so queued replies do not keep a destroyed screen alive.
	 */
	private static class SelectTypeHandler extends Handler {
		private final WeakReference<SelectDeviceTypeActivity> activityRef;

		public SelectTypeHandler(SelectDeviceTypeActivity activity) {
			activityRef = new WeakReference<SelectDeviceTypeActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Only a collected activity stops handling here; a finishing activity still processes
			// replies.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 2400:// 获取电器类型
				activityRef.get().waitDialog.dismiss();
				// Replaces the types field and the adapter's items with the returned list.
				activityRef.get().types = (List<DeviceTypeEntity>) msg.obj;
				activityRef.get().typeAdapter.setItems(activityRef.get().types);
				break;
			case 0:// 调用失败
				// A failure ends the wait and shows the text carried by the message.
				activityRef.get().waitDialog.dismiss();
				String message = (String) msg.obj;
				Toast.makeText(activityRef.get(), message, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	}
}
