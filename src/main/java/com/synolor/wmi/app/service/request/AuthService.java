/*
 * Sends the mobile authentication request through the inherited request call and hands the reply
 * to a LoginCallback, which reports to the caller's Handler. The constructor only forwards the
 * endpoint, key, secret and timeouts to BaseService.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api2.SingleCommand;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class AuthService extends BaseService implements SingleCommand {

	public AuthService(String endpoint, String appKey, String appSecret,
					   int connectTimeout, int readTimeout) {
		super(endpoint, appKey, appSecret, connectTimeout, readTimeout);
	}

	@Override
	public void sendCommand(Handler handler,String  mobileCode, String password, String appKey,
							String appSecret) throws ApiException {
		LoginCallback callback =new LoginCallback(this,handler);
		try {
			// Encoding and JSON errors raised while building the request are only printed, so the
			// handler gets no message then; an ApiException is not caught and reaches the caller.
			request(callback, "securityServiceForMobile.authenticate", mobileCode, password, appKey, appSecret);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
