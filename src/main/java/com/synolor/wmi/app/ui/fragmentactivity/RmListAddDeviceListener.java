/*
 * Header click handler that opens smart device type selection only after two checks pass: a family
 * must exist and the phone must be on Wi-Fi.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;

import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.pubclass.MsgAlertDialog;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.AppConfig;
import com.synolor.wmi.app.utils.StringUtils;

class RmListAddDeviceListener implements HeaderLayout.HeaderClickListener
{
	final RmListActivity	activity;

	RmListAddDeviceListener(RmListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		// An empty family id stops here with a toast asking the user to create a family first.
		if (StringUtils.isEmpty(AppState.family.getFamilyId())) {
			activity.showToast("家庭不存在，请先创建家庭");
			return;
		}
		boolean isWifi = AppConfig.isWifiConnected(TldApplication.getInstance()
				.getApplicationContext());
		// Without Wi-Fi, an alert explains that devices can't be added and the method returns.
		if (!isWifi) {
			new MsgAlertDialog(activity)
					.builder()
					.setMsg("当前手机还未连接Wifi，无法添加智能设备，请连接WIFI后进行操作。")
					.setPositiveButton("确定", new WifiAlertOkListener(this)).show();
			return;
		}
		Intent intent = new Intent(activity.context,
				SelectSeniorDeviceTypeActivity.class);
		// Started without a request code, so no result comes back to the list.
		activity.context.startActivity(intent);
	}
}
