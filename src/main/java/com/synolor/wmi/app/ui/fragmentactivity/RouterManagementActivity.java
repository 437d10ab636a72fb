/*
 * Shows the router bound to the current family and the switches attached to it. Loading runs as a
 * chain. onCreate calls loadRouter, and the 1205 reply stores routerDto so showRouter can fill the
 * views. showRouter then calls unbindRouter, which requests the switch list for the router's
 * serial, and the 2300 reply builds the list adapter. ManagementHandler delivers the replies and
 * dismisses the wait dialog on each handled one, and a what of 0 shows a String as a toast.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.SwitchListAdapter;
import com.synolor.wmi.app.model.HerEnergyRouterForMobileDto;
import com.synolor.wmi.app.model.HerSwitchForMobileDto;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.List;

@ContentView(R.layout.activity_router_manage)
public class RouterManagementActivity extends BaseActivity {
	@ViewInject(R.id.scrollView)
	private ScrollView scrollView;
	@ViewInject(R.id.router_listview)
	private PullToZoomListView routerListView;

	@ViewInject(R.id.serialNo)
	private TextView serialNoText;

	@ViewInject(R.id.model)
	private TextView modelText;

	@ViewInject(R.id.manufacturer)
	private TextView manufacturerText;

	@ViewInject(R.id.deviceIp)
	private TextView deviceIpText;

	@ViewInject(R.id.version)
	private TextView versionText;

	@ViewInject(R.id.numSubrootbox)
	private TextView numSubrootboxText;

	private SwitchListAdapter switchAdapter;
	List<HerSwitchForMobileDto> switchList;

    /**
     * Set by the 1205 reply; showRouter and unbindRouter both read it, so neither may run before
     * that reply.
     */
    HerEnergyRouterForMobileDto routerDto;

	ManagementHandler handler;
	WaitDialog waitDialog;

	Context context = RouterManagementActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);

		setupDoubleImageHeader("能源路由器管理", "", "解除绑定", 1,
				new ManagementUnbindListener(this));

		waitDialog = new WaitDialog(context);
		handler = new ManagementHandler(this);
		loadRouter();
	}

	/**
	 * Requests the router of the family held in AppState. It is called again when a child screen
	 * returns RESULT_OK for request code 0, which refreshes both the router and the switch list.
	 */
	private void loadRouter() {
		waitDialog.showLoading();
		try {
			ApiHolder
					.getRouterService()
					.getFamilyRouterDetail(handler,
							AppState.familyPrefix,
							AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissLoading();
		}
	}

	private void showRouter() {
		// Scrolls back to the top so a reload shows the router details first.
		scrollView.smoothScrollTo(0, 0);

		serialNoText.setText(routerDto.getSerialNo());
		modelText.setText(routerDto.getModel());
		manufacturerText.setText(routerDto.getManufacturer());
		deviceIpText.setText(routerDto.getDeviceIp());
		versionText.setText(routerDto.getVersion());
		// The count is placed inside the switch-list heading, so a count of 3 gives the heading
		// text followed by (3).
		numSubrootboxText.setText("智能空开列表(" + routerDto.getNumSubrootbox()+")");

		// Chained here so the switch query runs only once routerDto holds the serial it needs.
		unbindRouter();

	}

	// requests the switches attached to the current router
	public void unbindRouter(){
		waitDialog.showLoading();
		try {
			ApiHolder.getSwitchClient().querySwitchList(
					handler, AppState.familyPrefix,
					routerDto.getSerialNo());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissLoading();
		}
	}

	public void setupSwitchList() {
		// A new adapter is built on each 2300 reply, so a reload replaces the list instead of
		// adding to it.
		switchAdapter = new SwitchListAdapter(context, switchList);
		routerListView.setAdapter(switchAdapter);
		routerListView
				.setOnItemClickListener(new SwitchItemClickListener(
						RouterManagementActivity.this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 reloads on success; request code 1 with RESULT_OK closes this screen as
		// well.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				loadRouter();
			}
		} else {
			if (requestCode == 1) {
				if (resultCode == Activity.RESULT_OK) {
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog in case a request is still pending, then clears queued replies so
		// that none is handled after destruction.
		waitDialog.dismissLoading();
		handler.removeCallbacksAndMessages(null);
	}

	private static class ManagementHandler extends Handler {
		private final WeakReference<RouterManagementActivity> activityRef;

		public ManagementHandler(RouterManagementActivity activity) {
			activityRef = new WeakReference<RouterManagementActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}

			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.dismissLoading();
				String val = (String) msg.obj;
				Toast.makeText(activityRef.get(), val, Toast.LENGTH_SHORT)
						.show();
				break;
			case 2300: {
				activityRef.get().waitDialog.dismissLoading();
				// The unchecked cast relies on the 2300 reply carrying a List of switch DTOs in
				// obj.
				activityRef.get().switchList = (List<HerSwitchForMobileDto>) msg.obj;

				activityRef.get().setupSwitchList();
			}
				break;
			case 1205: {
				activityRef.get().waitDialog.dismissLoading();
				activityRef.get().routerDto = (HerEnergyRouterForMobileDto) msg.obj;
				activityRef.get().showRouter();
			}
				break;
			}
		}
	}

}
