/*
 * Lists appliance models for the brand received under the "deviceBand" extra. loadModels starts
 * the request with SelectModelHandler, whose case 2402 puts the returned list into the adapter and
 * whose case 0 shows the failure text. Item taps go to a SelectDeviceModelItemClickListener built
 * with this activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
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
import com.synolor.wmi.app.adapter.DeviceAttributeAdapter;
import com.synolor.wmi.app.model.DeviceAttributeEntity;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择电器型号
 */
@ContentView(R.layout.activity_select)
public class SelectDeviceModelActivity extends BaseActivity {
	Context context;
	WaitDialog waitDialog;
	SelectModelHandler handler;
	DeviceAttributeAdapter modelAdapter;
	@ViewInject(R.id.content_list)
	private ListView contentList;

	/**
	 * Initial empty list for the adapter; case 2402 replaces it with the server's list.
	 */
	List<DeviceAttributeEntity> models = new ArrayList<DeviceAttributeEntity>();
	String deviceBrand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;// 获取上下文
		waitDialog = new WaitDialog(context);
		handler = new SelectModelHandler(this);
		setupLeftTextHeader("选择电器型号", "");

		// The extra key is "deviceBand"; the value is null when the extra is missing and is passed
		// to the request as it is.
		deviceBrand = this.getIntent().getStringExtra("deviceBand");

		// The request starts before initList creates modelAdapter, which case 2402 uses, so
		// initList must have run before a reply is handled.
		loadModels();
		initList();
	}

	/**
	 * 读取型号列表
	 */
	private void loadModels() {
		waitDialog.show();
		try {
			ApiHolder.getDeviceParamService().getDeviceAttributes(handler,
					AppState.familyPrefix, deviceBrand);
		} catch (ApiException e) {
			// If the request cannot be started, the dialog is closed and the trace printed, and no
			// message is shown to the user.
			waitDialog.dismiss();
			e.printStackTrace();
		}
	}

	private void initList() {
		modelAdapter = new DeviceAttributeAdapter(context, models);
		contentList.setAdapter(modelAdapter);
		contentList
				.setOnItemClickListener(new SelectDeviceModelItemClickListener(
						this));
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
	private static class SelectModelHandler extends Handler {
		private final WeakReference<SelectDeviceModelActivity> activityRef;

		public SelectModelHandler(SelectDeviceModelActivity activity) {
			activityRef = new WeakReference<SelectDeviceModelActivity>(
					activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Only a collected activity stops handling here; a finishing activity still processes
			// replies.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 2402:// 获取型号列表
				activityRef.get().waitDialog.dismiss();
				// Replaces the models field and the adapter's items with the returned list.
				activityRef.get().models = (List<DeviceAttributeEntity>) msg.obj;
				activityRef.get().modelAdapter
						.setItems(activityRef.get().models);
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
