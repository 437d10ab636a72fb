package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;

/**
 * Smart plugs (SP, type 10024). Each method sends one mobileSeniorDeviceService call; its callback posts the
 * reply to the handler.
 */
public class DeviceService extends BaseService {

	public DeviceService(String url, String requestCharset, String responseCharset,
			int connectTimeout, int soTimeout) {
		super(url, requestCharset, responseCharset, connectTimeout, soTimeout);
	}

	/** Lists the family's plugs; the reply is what 1901. */
	public void queryDevices(Handler handler, String loginName, String familyId) throws ApiException {
		call(new SeniorDeviceListCallback2(this, handler), "mobileSeniorDeviceService.getPlugList", loginName, familyId);
	}

	/** Saves a device found on the LAN, or renames one; the reply is what 1701. */
	public void modifyDevice(Handler handler, String loginName, String seniorDeviceId, String name, String model,
			String category, String company, String mac, String id, String password, String lantime, String lock,
			String key, String type, String subdevice, String lanaddr, String familyId) throws ApiException {
		call(new DeviceStatusCallback(this, handler), "mobileSeniorDeviceService.saveUpdateSeniorDevice", loginName,
				seniorDeviceId, name, model, category, company, mac, id, password, lantime, lock, key, type,
				subdevice, lanaddr, familyId);
	}

	/** The reply is what 1702. */
	public void deleteSeniorDevice(Handler handler, String loginName, String seniorDeviceId) throws ApiException {
		call(new DeviceActionCallback(this, handler), "mobileSeniorDeviceService.delSeniorDevice", loginName, seniorDeviceId);
	}

	/** Reads the account's device with this mac; the reply is what 1900. */
	public void getSeniorDevice(Handler handler, String loginName, String mac) throws ApiException {
		call(new SeniorDeviceCallback2(this, handler), "mobileSeniorDeviceService.getSeniorDeviceByMac", loginName, mac);
	}
}
