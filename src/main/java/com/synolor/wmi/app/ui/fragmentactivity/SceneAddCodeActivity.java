/*
 * Lets the user pick a device and then one of its operations. onCreate requests the family's
 * device list, and SceneAddCodeHandler fills the grid when it arrives as message 1303. A tap on a
 * device requests that device's operations, which come back as 2706 and open a list dialog. Any
 * failure arrives as 0 with a text for a toast. The choice made in the dialog goes to
 * OptionSelectListener together with the option list.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.DeviceAdapter;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.WmiScenarioDetailDto;
import com.synolor.wmi.app.model.WmiSeniorOptForScenarioDto;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.pubclass.ListDialog;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the family's devices. Tapping one fetches its operations, and picking an operation fills
 * scenarioDetail from the device and the operation and returns it to the caller.
 */
@ContentView(R.layout.activity_scene_addcode)
public class SceneAddCodeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	Context context;
	SceneAddCodeHandler handler;
	WaitDialog waitDialog;
	/**
	 * Starts empty and is replaced by the list in the 1303 reply before any adapter is built.
	 */
	ArrayList<HomeDevice> devices = new ArrayList<HomeDevice>();
	/**
	 * onItemClick reads devices from this adapter's list, so grid positions index the list the
	 * adapter holds.
	 */
	public DeviceAdapter deviceAdapter;
	/**
	 * The device tapped last, set before its operations are requested.
	 */
	HomeDevice selectedDevice;

	WmiScenarioDetailDto scenarioDetail;

	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;

	@ViewInject(R.id.tip_text)
	private TextView tipText;

	@ViewInject(R.id.button)
	private Button button;

	@ViewInject(R.id.userGridView)
	private DragGridView gridView;

	@ViewInject(R.id.scrollView)
	private ScrollView scrollView;

	final int optTypeOn = 0;
	final int optTypeOff = 1;
	final int optTypeSend = 2;
	final int optTypeLearn = 3;

	final int statusOk = 0;
	final int statusError = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);

		context = this;

		waitDialog = new WaitDialog(context);

		handler = new SceneAddCodeHandler(this);

		setupLeftTextHeader("添加控制命令", "");

		scenarioDetail = new WmiScenarioDetailDto();

		loadDevices();
	}

	/**
	 * Needs AppState.family to be set. The wait dialog is closed by the 1303 or 0 reply, or here
	 * if the call throws.
	 */
	private void loadDevices() {
		waitDialog.showDialog();
		try {
			ApiHolder.getScenarioService().getHomeDeviceList(handler,
					AppState.familyPrefix,
					AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();

			waitDialog.dismissDialog();
		}
	}

	/**
	 * Called only for a non-empty list; the tap listener is attached together with the adapter.
	 */
	private void showDevices() {
		deviceAdapter = new DeviceAdapter(context, devices);
		gridView.setAdapter(deviceAdapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedDevice = deviceAdapter.devices.get(position);

		// No wait dialog is shown for this request, though the 2706 and 0 replies dismiss it; a
		// failure to send is reported at once by toast.
		try {
			ApiHolder.getScenarioService().getSeniorOptForScenarioList(handler,
					AppState.familyPrefix,
					selectedDevice.getHomeDeviceId());
		} catch (ApiException e) {
			e.printStackTrace();

			Toast.makeText(context, "获取操作类型失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void showOptionDialog(final List<WmiSeniorOptForScenarioDto> options) {
		// items keeps the order of options, so the two stay parallel by index. With three options,
		// items[0], items[1] and items[2] hold their names in list order.
		String[] items = new String[options.size()];
		int index = 0;
		for (WmiSeniorOptForScenarioDto option : options) {
			items[index++] = option.getOptTypeName();
		}

		ListDialog listDialog = new ListDialog(this);
		listDialog.builder().setTitle("请选择操作类型").setCancelable(false).setCanceledOnTouchOutside(true)
				.setItems(items, new OptionSelectListener(this, options)).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops queued replies so none reach the views after destroy.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Holds the activity weakly so a late reply does not keep it alive; messages that arrive after
	 * it has been collected are ignored.
	 */
	private static class SceneAddCodeHandler extends Handler {
		private final WeakReference<SceneAddCodeActivity> activityRef;

		public SceneAddCodeHandler(SceneAddCodeActivity activity) {
			activityRef = new WeakReference<SceneAddCodeActivity>(activity);
		}

		@Override
		public void dispatchMessage(final Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 1303:
				activityRef.get().waitDialog.dismissDialog();

				List<HomeDevice> devices = (List<HomeDevice>) msg.obj;

				// The reply must really be an ArrayList for this cast to succeed; it replaces the
				// field so showDevices builds its adapter on it.
				activityRef.get().devices = (ArrayList<HomeDevice>) devices;

				// With no devices the grid gets no adapter; the empty-data panel is shown and its
				// button is hidden.
				if (activityRef.get().devices.size() == 0) {
					activityRef.get().nullDataLayout.setVisibility(View.VISIBLE);
					activityRef.get().tipText.setText("暂无数据");

					activityRef.get().button.setVisibility(View.GONE);
				} else {
					activityRef.get().showDevices();
				}

				break;
			case 2706:
				activityRef.get().waitDialog.dismissDialog();

				List<WmiSeniorOptForScenarioDto> options = (List<WmiSeniorOptForScenarioDto>) msg.obj;

				activityRef.get().showOptionDialog(options);

				break;
			case 0:
				activityRef.get().waitDialog.dismissDialog();

				String tip = (String) msg.obj;
				Toast.makeText(activityRef.get(), tip, Toast.LENGTH_SHORT)
						.show();

				break;
			default:
				break;
			}

		}
	}
}
