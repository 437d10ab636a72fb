/*
 * Checks the add-device form and, if it passes, sends an add-device request for the activity's
 * current family. The name, type and serial fields are checked in that order, and the first empty
 * one shows a toast and stops. When all three are filled, the request reads the selected brand,
 * type and model objects together with the MAC strings held on the activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.text.TextUtils;
import android.widget.Toast;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

class AddDeviceHeaderListener implements HeaderLayout.HeaderClickListener {
	
	private final AddDeviceActivity activity;
	
	AddDeviceHeaderListener(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		// Values are trimmed before the check, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(activity.nameView.getText().toString().trim())) {
			Toast.makeText(activity.context, "请输入名称", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(activity.typeView.getText().toString()
				.trim())) {
			Toast.makeText(activity.context, "请输入电器类型", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(activity.serialNoView.getText().toString()
				.trim())) {
			Toast.makeText(activity.context, "请输入电器序列号", Toast.LENGTH_LONG)
					.show();
		} else {
			// The type code sent comes from deviceType. The typeView text is only checked for
			// being non-empty, and shortName is not checked at all.
			String familyPrefix = AppState.familyPrefix;
			String name = activity.nameView.getText().toString().trim();
			String serialNo = activity.serialNoView.getText().toString()
					.trim();
			String brand = activity.deviceBrand.getCode();
			String type = activity.deviceType.getCode();
			String model = activity.deviceAttribute.getModel();
			String infraredMac = activity.infraredMac;
			String plugMac = activity.plugMac;
			String shortName = activity.shortNameView.getText().toString()
					.trim();

			// The dialog is shown before the call. The reply goes to activity.handler, so only the
			// exception path below dismisses it here.
			activity.waitDialog.show();
			try {
				// The seven blank strings fill the positional parameters between model and
				// infraredMac.
				ApiHolder.getHomeService().addDevice(activity.handler, familyPrefix,
						name, serialNo, activity.switchId, type, brand, model, "", "", "", "", "", "",
						"", infraredMac, plugMac, shortName,
						AppState.family.getFamilyId());
			} catch (ApiException e) {
				e.printStackTrace();
				activity.waitDialog.dismiss();
				Toast.makeText(activity.context, "添加失败", Toast.LENGTH_LONG)
						.show();
			}

		}
	}

}
