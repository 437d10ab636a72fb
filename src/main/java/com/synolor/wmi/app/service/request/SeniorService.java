package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;

/**
 * Infrared boxes (RM, types 10002/10108). Each method sends one mobileSeniorDeviceService call; its callback posts the
 * reply to the handler.
 */
public class SeniorService extends BaseService {

	public SeniorService(String url, String requestCharset, String responseCharset,
			int connectTimeout, int soTimeout) {
		super(url, requestCharset, responseCharset, connectTimeout, soTimeout);
	}

	/** Lists the family's infrared boxes; the reply is what 1700. */
	public void queryDevices(Handler handler, String loginName, String familyId) throws ApiException {
		call(new SeniorDeviceListCallback(this, handler), "mobileSeniorDeviceService.getInfraredList", loginName, familyId);
	}

	/** Saves a device found on the LAN, or renames one; the reply is what 1701. */
	public void modifyDevice(Handler handler, String loginName, String seniorDeviceId, String name, String model,
			String category, String company, String mac, String id, String password, String lantime, String lock,
			String key, String type, String subdevice, String lanaddr, String familyId) throws ApiException {
		call(new SeniorBooleanResultCallback(this, handler), "mobileSeniorDeviceService.saveUpdateSeniorDevice", loginName,
				seniorDeviceId, name, model, category, company, mac, id, password, lantime, lock, key, type,
				subdevice, lanaddr, familyId);
	}

	/** The reply is what 1702. */
	public void deleteSeniorDevice(Handler handler, String loginName, String seniorDeviceId) throws ApiException {
		call(new SeniorBooleanAltResultCallback(this, handler), "mobileSeniorDeviceService.delSeniorDevice", loginName, seniorDeviceId);
	}

	/** Reads the account's device with this mac; the reply is what 1703. */
	public void getSeniorDevice(Handler handler, String loginName, String mac) throws ApiException {
		call(new SeniorDeviceCallback(this, handler), "mobileSeniorDeviceService.getSeniorDeviceByMac", loginName, mac);
	}
}
