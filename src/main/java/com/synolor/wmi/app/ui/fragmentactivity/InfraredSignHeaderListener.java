/*
 * Saves the name typed in InfraredSignActivity by sending a modify-device request. Types 10002 and
 * 10108 use the senior service, type 10024 uses the device service, and other types send nothing.
 * Both calls take the same arguments. They are built from the activity's device, except that the
 * name comes from signInput and the address argument is "".
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import android.widget.Toast;

class InfraredSignHeaderListener implements HeaderLayout.HeaderClickListener {
	final InfraredSignActivity owner;

	InfraredSignHeaderListener(InfraredSignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		if (owner.device.getType() == 10002
				|| owner.device.getType() == 10108) {
			try {
				// The flag is cleared before the call, so it stays false even if the request
				// throws.
				AppState.isFirstLaunch = false;
				// Numeric and boolean fields become strings through + "". The family id comes from
				// the global AppState.family, which must not be null.
				ApiHolder.getSeniorService().modifyDevice(owner.handler,AppState.familyPrefix,
						owner.device.getSeniorDeviceId() + "",
						owner.signInput.getText().toString(),
						owner.device.getModel(), owner.device.getCategory(),
						owner.device.getCompany(), owner.device.getMac(),
						owner.device.getId() + "",
						owner.device.getPassword() + "",
						owner.device.getLantime() + "",
						owner.device.isLock() + "", owner.device.getKey(),
						owner.device.getType() + "",
						owner.device.getSubdevice() + "", "",
						AppState.family.getFamilyId());
			} catch (ApiException e) {
				e.printStackTrace();
				// The only feedback on failure is a toast with the exception's message.
				Toast.makeText(owner, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (owner.device.getType() == 10024) {
			try {
				AppState.isFirstLaunch = false;
				ApiHolder.getDeviceService().modifyDevice(owner.handler,AppState.familyPrefix,
						owner.device.getSeniorDeviceId() + "",
						owner.signInput.getText().toString(),
						owner.device.getModel(), owner.device.getCategory(),
						owner.device.getCompany(), owner.device.getMac(),
						owner.device.getId() + "",
						owner.device.getPassword() + "",
						owner.device.getLantime() + "",
						owner.device.isLock() + "", owner.device.getKey(),
						owner.device.getType() + "",
						owner.device.getSubdevice() + "", "",
						AppState.family.getFamilyId());
			} catch (ApiException e) {
				e.printStackTrace();
				Toast.makeText(owner, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

		}
	}
}
