/*
 * Reacts to the result of an update check. Status 0 opens the update agent's dialog, and statuses
 * 1 to 3 show short toasts for no update, no Wi-Fi and a network problem.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
	
	private final PersonalInfoActivity activity;
	
	UpdateResponseListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Any status outside 0 to 3 falls through the switch with no feedback to the user.
		switch (updateStatus) {
			case 0: // 有更新
				UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
				break;
			case 1: // 无更新
				Toast.makeText(activity.context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				break;
			case 2: // none wifi
				Toast.makeText(activity.context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(activity.context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
		}
	}

}
