/*
 * Shows the current family's smart plugs and returns the chosen one to the caller. loadPlugs opens
 * the wait dialog and queries the device service with PlugHandler as the reply target. Message
 * 1901 carries the plug list, which is stored and rendered by showPlugList. Message 0 closes the
 * dialog and toasts any error text. A row tap stores the plug in TldApplication.seniorDevice and
 * finishes with mac_plug and name_plug extras on the same intent.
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
import android.widget.Toast;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_device_list)
public class SelectPlugActivity extends BaseActivity {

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

	WaitDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		// Handler and dialog are created before loadPlugs, which uses both immediately.
		handler = new PlugHandler(this);
		waitDialog=new WaitDialog(context);
		setupDoubleImageHeader("关联智能插座", "", "取消", 1,
				new SelectPlugBackListener(this));
		loadPlugs();
	}

	/**
	 * Either binds a fresh adapter over plugs or, when the list is empty, hides the list and
	 * button and shows the "no plug added" tip.
	 */
	private void showPlugList() {
		if (plugs.size() != 0) {
			nullDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new com.synolor.wmi.app.adapter.DeviceListAdapter2(plugs,
					context);
			listView.setAdapter(adapter);
		} else {
			tipView.setText("你还未添加智能插座");
			button.setVisibility(View.GONE);
			nullDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

	}

	@OnItemClick(R.id.listview)
	public void onPlugSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes plugs, the list the current adapter was built from.
		TldApplication.seniorDevice = plugs.get(position);
		// Both setResult calls use the one intent from getIntent, so the caller gets the mac and
		// the name together.
		this.setResult(RESULT_OK, this.getIntent().putExtra("mac_plug",
				plugs.get(position).getMac()));
		this.setResult(RESULT_OK, this.getIntent().putExtra("name_plug",
				plugs.get(position).getName()));
		finish();
	}

	PlugHandler handler;
	private List<HerSeniorDeviceDto> plugs = new ArrayList<HerSeniorDeviceDto>();

	/**
	 * The query answers through handler; on ApiException only the dialog is closed, and the list
	 * view is left unchanged.
	 */
	private void loadPlugs() {
		waitDialog.showWait();
		try {
			ApiHolder.getDeviceService().queryDevices(handler, AppState.familyPrefix,
					AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.hideWait();
		}
	}

	/**
	 * Weak reference to the activity, so pending replies don't keep a finished activity in memory.
	 */
	private static class PlugHandler extends Handler {
		private final WeakReference<SelectPlugActivity> activityRef;

		public PlugHandler(SelectPlugActivity activity) {
			activityRef = new WeakReference<SelectPlugActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {

			case 0:
				// msg.obj is the error text of the plug list query, or null.
				activityRef.get().waitDialog.hideWait();
				// A null error object closes the dialog silently, without a toast.
				if (msg.obj != null) {
					Toast.makeText(activityRef.get().getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// plug list loaded
			case 1901:
				activityRef.get().waitDialog.hideWait();
				// The list from the service replaces the empty initial list.
				activityRef.get().plugs = (List<HerSeniorDeviceDto>) msg.obj;
				activityRef.get().showPlugList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so none run against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}
}
