package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;

/**
 * Home devices (appliances) and the switches, infrared boxes and plugs they are linked to. Each
 * method sends one mobileHomeDeviceService call; its callback posts the reply to the handler.
 */
public class HomeService extends BaseService {

	public HomeService(String url, String requestCharset, String responseCharset,
			int connectTimeout, int soTimeout) {
		super(url, requestCharset, responseCharset, connectTimeout, soTimeout);
	}

	/** Adds a device (homeDeviceId "") or saves an existing one; the reply is what 1301 with its id. */
	public void addDevice(Handler handler, String loginName, String name, String serialNo, String switchId,
			String type, String brand, String model, String extra1, String extra2, String extra3, String extra4,
			String extra5, String extra6, String homeDeviceId, String infraredMac, String plugMac, String shortName,
			String familyId) throws ApiException {
		call(new StringResultCallback2(this, handler), "mobileHomeDeviceService.saveUpdateHomeDevice", loginName,
				name, serialNo, switchId, type, brand, model, extra1, extra2, extra3, extra4, extra5, extra6,
				homeDeviceId, infraredMac, plugMac, shortName, familyId);
	}

	public void deleteHomeDevice(Handler handler, String loginName, String homeDeviceId) throws ApiException {
		call(new BooleanResultCallback2(this, handler), "mobileHomeDeviceService.delHomeDevice", loginName,
				homeDeviceId);
	}

	public void getHomeDevices(Handler handler, String loginName, String familyId) throws ApiException {
		call(new HomeDeviceListCallback(this, handler), "mobileHomeDeviceService.getHomeDeviceList", loginName,
				familyId);
	}

	public void getRouteSwitches(Handler handler, String loginName, String familyId) throws ApiException {
		call(new RouteSwitchListCallback(this, handler), "mobileHomeDeviceService.getRouteSwitchList", loginName,
				familyId);
	}

	/** Lists the family's devices grouped by type; the reply is what 1305. */
	public void queryDevices(Handler handler, String loginName, String familyId) throws ApiException {
		call(new HomeDeviceTypeListCallback(this, handler), "mobileHomeDeviceService.getHomeDeviceTypeList",
				loginName, familyId);
	}

	public void bindPlug(Handler handler, String loginName, String homeDeviceId, String plugMac) throws ApiException {
		call(new BooleanResultCallback(this, handler), "mobileHomeDeviceService.bindPlug", loginName, homeDeviceId,
				plugMac);
	}

	/** The reply is what 1312 (devices on the switch), then 1313 (the others). */
	public void getSwitchDevices(Handler handler, String loginName, String familyId, String switchId)
			throws ApiException {
		call(new DeviceListCallback(this, handler), "mobileHomeDeviceService.getSwitchDeviceList", loginName,
				familyId, switchId);
	}

	public void saveSwitchDevices(Handler handler, String loginName, String switchId, String linkedIds,
			String unlinkedIds) throws ApiException {
		call(new BooleanResultCallback1314(this, handler), "mobileHomeDeviceService.saveSwitchDevices", loginName,
				switchId, linkedIds, unlinkedIds);
	}

	/** The reply is what 1315 (devices on the infrared box), then 1316 (the others). */
	public void queryInfraredDevices(Handler handler, String loginName, String familyId, String infraredMac)
			throws ApiException {
		call(new DeviceListCallbackAlt(this, handler), "mobileHomeDeviceService.getInfraredDeviceList", loginName,
				familyId, infraredMac);
	}

	public void saveInfraredDevices(Handler handler, String loginName, String infraredMac, String linkedIds,
			String unlinkedIds) throws ApiException {
		call(new BooleanResultCallback1317(this, handler), "mobileHomeDeviceService.saveInfraredDevices", loginName,
				infraredMac, linkedIds, unlinkedIds);
	}

	/** The reply is what 1319 (devices on the plug), then 1320 (the others). */
	public void queryPlugDevices(Handler handler, String loginName, String familyId, String plugMac)
			throws ApiException {
		call(new DeviceListCallbackB(this, handler), "mobileHomeDeviceService.getPlugDeviceList", loginName,
				familyId, plugMac);
	}

	public void savePlugDevices(Handler handler, String loginName, String plugMac, String linkedIds,
			String unlinkedIds) throws ApiException {
		call(new BooleanResultCallback1318(this, handler), "mobileHomeDeviceService.savePlugDevices", loginName,
				plugMac, linkedIds, unlinkedIds);
	}
}
