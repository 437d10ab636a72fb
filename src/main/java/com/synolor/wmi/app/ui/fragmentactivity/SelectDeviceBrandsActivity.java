/*
 * Lists appliance brands for the device type received as "deviceType". loadBrands starts the
 * request with SelectBrandsHandler, whose case 2401 puts the returned list into the adapter and
 * whose case 0 shows the failure text. Item taps go to a SelectDeviceBrandsItemClickListener built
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
import com.synolor.wmi.app.adapter.DeviceBrandAdapter;
import com.synolor.wmi.app.model.DeviceBrandEntity;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择电器品牌
 */
@ContentView(R.layout.activity_select)
public class SelectDeviceBrandsActivity extends BaseActivity {
	Context context;
	WaitDialog waitDialog;
	SelectBrandsHandler handler;
	DeviceBrandAdapter brandAdapter;
	@ViewInject(R.id.content_list)
	private ListView contentList;

	/**
	 * Initial empty list for the adapter; case 2401 replaces it with the server's list.
	 */
	List<DeviceBrandEntity> brands = new ArrayList<DeviceBrandEntity>();
	/**
	 * Read from the "deviceType" extra; null when the extra is missing, and passed to the request
	 * as it is.
	 */
	String deviceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;// 获取上下文
		waitDialog = new WaitDialog(context);
		handler = new SelectBrandsHandler(this);
		setupLeftTextHeader("选择电器品牌", "");

		deviceType = this.getIntent().getStringExtra("deviceType");

		// The request starts before initList creates brandAdapter; case 2401 uses brandAdapter, so
		// initList must have run before any reply is handled.
		loadBrands();
		initList();
	}

	/**
	 * 读取品牌列表
	 */
	private void loadBrands() {
		waitDialog.show();
		try {
			ApiHolder.getDeviceParamService().getDeviceBrands(handler,
					AppState.familyPrefix, deviceType);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			// Unlike the model and type screens, a failed start here also shows the exception
			// message.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void initList() {
		brandAdapter = new DeviceBrandAdapter(context, brands);
		contentList.setAdapter(brandAdapter);
		contentList
				.setOnItemClickListener(new SelectDeviceBrandsItemClickListener(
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
	private static class SelectBrandsHandler extends Handler {
		private final WeakReference<SelectDeviceBrandsActivity> activityRef;

		public SelectBrandsHandler(SelectDeviceBrandsActivity activity) {
			activityRef = new WeakReference<SelectDeviceBrandsActivity>(
					activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			SelectDeviceBrandsActivity activity = activityRef.get();
			// Replies are ignored once the activity has been collected or is finishing.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 2401:// 获取品牌列表
				activityRef.get().waitDialog.dismiss();
				// Replaces the brands field and the adapter's items with the returned list.
				activityRef.get().brands = (List<DeviceBrandEntity>) msg.obj;
				activityRef.get().brandAdapter
						.setItems(activityRef.get().brands);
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
