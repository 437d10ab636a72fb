/*
 * Binds an energy router to the current family. The user scans or types a serial number, the
 * router details are fetched and shown, and a save action submits the bind. Each network call goes
 * through an ApiHolder service that is given the BindHandler, and the reply comes back as a
 * message whose what code picks the branch: 1207 fills routerDto and the detail views, 1115
 * reports the bind result, and 0 carries a String that is shown as a toast. Each request shows the
 * wait dialog first, and each handled reply or ApiException dismisses it.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerEnergyRouterForMobileDto;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;
import com.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;

@ContentView(R.layout.activity_router_bind)
public class RouterBindActivity extends BaseActivity {
	@ViewInject(R.id.router_listview)
	private PullToZoomListView routerListView;
	@ViewInject(R.id.serialNo)
	private EditText serialNoInput;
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

	/**
	 * Receives every API reply for this screen; it is created in onCreate before any request is
	 * sent, and onDestroy empties its queue.
	 */
	BindHandler handler;
	WaitDialog waitDialog;

	/**
	 * Set only by the 1207 reply; showRouterInfo dereferences it, so that method must not run
	 * before the reply arrives.
	 */
	HerEnergyRouterForMobileDto routerDto;

	private final int onValue = 1;
	private final int offValue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);

		waitDialog = new WaitDialog(this);
		handler = new BindHandler(this);
		setupDoubleImageHeader("绑定能源路由器", "", "保存", 1,
				new BindSaveListener(this));

		serialNoInput.addTextChangedListener(new SerialTextWatcher(this));

	}

	/**
	 * Reads the family id, serial and user name, refuses with a toast when the serial field is
	 * empty, and otherwise sends the bind with four empty strings for the remaining parameters;
	 * the answer arrives as a 1115 message.
	 */
	final void submitBind() {
		String familyId = AppState.family.getFamilyId();
		String serialNo = serialNoInput.getText().toString();
		String userName = AppState.currentUserName;

		if (StringUtils.isEmpty(serialNoInput.getText().toString()))
			showToast("请先获取路由器序列号");
		else {
			waitDialog.showLoading();
			try {
				ApiHolder.getFamilyService().bindRouter(handler, AppState.familyPrefix,
						familyId, serialNo, userName, "", "", "", "");
			} catch (ApiException e) {
				e.printStackTrace();
				waitDialog.dismissLoading();
			}
		}

	}

	final void fetchRouter(String serialNo) {
		waitDialog.showLoading();
		try {
			ApiHolder.getRouterService().getRouterDetailBySerialNo(handler,
					AppState.familyPrefix, serialNo);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissLoading();
		}

	}

	/**
	 * Each field is copied only when it is non-null, so a missing value leaves the view's previous
	 * text in place instead of clearing it.
	 */
	private void showRouterInfo() {
		if(routerDto.getModel() != null)
			modelText.setText(routerDto.getModel());

		if(routerDto.getManufacturer() != null)
			manufacturerText.setText(routerDto.getManufacturer());

		if(routerDto.getDeviceIp() != null)
			deviceIpText.setText(routerDto.getDeviceIp());

		if(routerDto.getVersion() != null)
			versionText.setText(routerDto.getVersion());

		if(routerDto.getNumSubrootbox() != null)
			numSubrootboxText.setText(routerDto.getNumSubrootbox()+"");

	}

	/**
	 * Opens the scanner with request code 1, which onActivityResult matches to put the scanned
	 * text into the serial field.
	 */
	@OnClick(R.id.icon_iv_right)
	public void user_icon(View view) {
		Intent intent = new Intent();
		intent.setClass(RouterBindActivity.this, CaptureActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// The scanner returns its text under the extra key result; setText on
				// serialNoInput also fires the text watcher added in onCreate.
				Bundle bundle = data.getExtras();
				String serialNo = bundle.getString("result");
				serialNoInput.setText(serialNo);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message and callback, so no reply is handled after
		// the views are gone.
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
	private static class BindHandler extends Handler {
		private final WeakReference<RouterBindActivity> activityRef;

		public BindHandler(RouterBindActivity activity) {
			activityRef = new WeakReference<RouterBindActivity>(activity);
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
			case 1115: {
				activityRef.get().waitDialog.dismissLoading();
				// obj is a Boolean here; on true the screen switches to router management and
				// finishes, so back does not return to the bind form.
				if ((Boolean) msg.obj) {
					activityRef.get().showToast("能源路由器绑定成功");
					Intent intent = new Intent(activityRef.get(),
							RouterManagementActivity.class);
					activityRef.get().startActivity(intent);
					activityRef.get().finish();
				} else {
					activityRef.get().showToast("绑定路由器失败");
				}
			}
				break;
			case 1207: {
				activityRef.get().waitDialog.dismissLoading();
				activityRef.get().routerDto = (HerEnergyRouterForMobileDto) msg.obj;
				activityRef.get().showRouterInfo();

			}
				break;

			}
		}
	}
}
