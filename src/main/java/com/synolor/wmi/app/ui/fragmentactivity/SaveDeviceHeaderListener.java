/*
 * Checks the edit form of EditDeviceActivity and copies its values into owner.homeDevice. It then
 * sends an add-device request through the home service and shows the wait dialog until a reply or
 * a failure. The request reply is expected through owner.handler.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.text.TextUtils;
import android.widget.Toast;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;

class SaveDeviceHeaderListener implements HeaderLayout.HeaderClickListener {
	final EditDeviceActivity owner;

	SaveDeviceHeaderListener(EditDeviceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// The checks run in order name, type, serial number. Only the first empty field (after
		// trim) gets a toast, and then the method returns without touching homeDevice.
		if (TextUtils.isEmpty(owner.nameText.getText().toString().trim())) {
			Toast.makeText(owner.context, "请输入名称", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(owner.typeText.getText().toString().trim())) {
			Toast.makeText(owner.context, "请输入电器类型", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(owner.serialNoText.getText().toString()
				.trim())) {
			Toast.makeText(owner.context, "请输入电器序列号", Toast.LENGTH_LONG).show();
		} else {
			// The local named familyId holds AppState.familyPrefix. The real family id is passed
			// separately as the last argument.
			String familyId = AppState.familyPrefix;
			String name = owner.nameText.getText().toString().trim();
			owner.homeDevice.setName(name);
			String serialNo = owner.serialNoText.getText().toString().trim();
			String switchId = owner.switchId;
			// The type sent is the one already on homeDevice. typeText is checked for being empty
			// but is never read after that.
			String type = owner.homeDevice.getType();
			// brandEntity and attributeEntity are used directly, so both must be set before the
			// save button is used.
			String brand = owner.brandEntity.getCode();
			String brandName = owner.brandText.getText().toString().trim();
			String model = owner.attributeEntity.getModel();
			String infraredMac = owner.infraredMac;
			String plugMac = owner.plugMac;
			String shortName = owner.shortNameText.getText().toString().trim();

			owner.homeDevice.setName(name);
			owner.homeDevice.setHomeDeviceSerialNo(serialNo);
			owner.homeDevice.setSwitchId(switchId);
			owner.homeDevice.setType(type);
			owner.homeDevice.setBrand(brand);
			owner.homeDevice.setBrandName(brandName);
			owner.homeDevice.setModel(model);
			owner.homeDevice.setInfraredMac(infraredMac);
			// With no infrared MAC the name is cleared, so it can never keep a label from an
			// earlier pick. The plug MAC below follows the same rule.
			if (StringUtils.isEmpty(infraredMac)) {
				owner.homeDevice.setInfraredName("");
			} else {
				owner.homeDevice.setInfraredName(owner.infraredMacText
						.getText().toString());
			}

			owner.homeDevice.setPlugMac(plugMac);
			if (StringUtils.isEmpty(plugMac)) {
				owner.homeDevice.setPlugName("");
			} else {
				owner.homeDevice.setPlugName(owner.plugMacText.getText()
						.toString());
			}
			owner.homeDevice.setShortName(shortName);
			// Shown before the request. This method dismisses it only when ApiException is
			// caught.
			owner.waitDialog.show();
			try {
				// The six empty strings fill argument slots of addDevice that this form does not
				// set. owner.homeDeviceId goes to the service along with the form values.
				ApiHolder.getHomeService().addDevice(owner.handler, familyId, name,
						serialNo, switchId, type, brand, model, "", "", "",
						"", "", "", owner.homeDeviceId, infraredMac, plugMac,
						shortName, AppState.family.getFamilyId());
			} catch (ApiException e) {
				e.printStackTrace();
				owner.waitDialog.dismiss();
				// homeDevice keeps the new values even when saving fails.
				Toast.makeText(owner.context, "保存失败", Toast.LENGTH_LONG).show();
			}
		}
	}

}
