/*
 * Implements the three DeviceQueryApi reads on top of the inherited BaseService transport. Each
 * method builds a new callback bound to this service and to the caller's Handler. It then passes
 * that callback, a service name and the caller's strings to sendRequest. The callback, not a
 * return value, carries the outcome to the Handler. Encoding and JSON exceptions from sendRequest
 * are caught here and only printed, not rethrown.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.DeviceQueryApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class DeviceParamService extends BaseService implements DeviceQueryApi {

	public DeviceParamService(String protocol, String ip, String port,
			int timeoutSocket, int timeoutConnection) {
		super(protocol, ip, port, timeoutSocket, timeoutConnection);
	}

	@Override
	public void getDeviceTypes(Handler handler, String requestId)
			throws ApiException {
		DeviceTypesCallback callback = new DeviceTypesCallback(this, handler);
		try {
			String service = "mobileDeviceParamService.getDeviceTypes";
			sendRequest(callback, service, requestId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getDeviceBrands(Handler handler, String requestId, String typeId)
			throws ApiException {
		DeviceBrandsCallback callback = new DeviceBrandsCallback(this, handler);
		try {
			String service = "mobileDeviceParamService.getDeviceBrands";
			sendRequest(callback, service, requestId, typeId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getDeviceAttributes(Handler handler, String requestId,
			String typeId) throws ApiException {
		DeviceAttributeCallback callback = new DeviceAttributeCallback(this,
				handler);
		try {
			String service = "mobileDeviceParamService.getDeviceAttributes";
			// Arguments go to sendRequest in declaration order, requestId before typeId, the same
			// as for brands.
			sendRequest(callback, service, requestId, typeId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
