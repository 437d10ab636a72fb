/*
 * Fetches the senior type groups with a single mobileCoderService.getSeniorType call that takes no
 * arguments; SeniorTypeCallback posts the decoded list to the Handler.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api2.CallbackApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class SeniorTypeService extends BaseService  implements CallbackApi {

	public SeniorTypeService(String endpoint, String appKey, String appSecret,
			int connectTimeout, int readTimeout) {
		super(endpoint, appKey, appSecret, connectTimeout, readTimeout);
	}

	@Override
	public void invoke(Handler handler) throws ApiException {
		SeniorTypeCallback callback =new SeniorTypeCallback(this,handler);
		try {
			// Encoding and JSON errors from building the request are only printed, leaving the
			// handler without a message.
			request(callback, "mobileCoderService.getSeniorType");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
