/*
 * Implements MobileControlApi over the inherited BaseService transport. Each method creates a
 * fresh callback bound to this service and to the caller's Handler, then hands it, a service name
 * and the caller's strings to sendRequest. setSwitch answers through SwitchCallback as what 1500,
 * and status queries answer through PushStatusCallback as what 1501. Encoding or JSON errors from
 * sendRequest are caught and only printed.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.MobileControlApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class SwitchService extends BaseService implements MobileControlApi {

	public SwitchService(String protocol, String ip, String port,
			int timeoutSocket, int timeoutConnection) {
		super(protocol, ip, port, timeoutSocket, timeoutConnection);
	}

	@Override
	public void setSwitch(final Handler handler, String requestId,
			String userId, String deviceId, String boxId) throws ApiException {
		SwitchCallback callback = new SwitchCallback(this, handler);
		try {
			String service = "mobileControllService.mobileControlSwitch";
			// The fourth string is named boxId here but status in MobileControlApi; only its
			// position decides where it goes in the request.
			sendRequest(callback, service, requestId, userId, deviceId, boxId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void querySwitchStatus(Handler handler, String requestId,
			String deviceId) throws ApiException {
		PushStatusCallback callback = new PushStatusCallback(this, handler);
		try {
			String service = "mobileControllService.querySwitchCurStatusForPush";
			sendRequest(callback, service, requestId, deviceId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
