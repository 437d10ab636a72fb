/*
 * Issues the four mobileCaptchaService calls, each through the inherited request call with its own
 * callback that posts to the given Handler: a captcha for registration or for password reset by
 * phone number, and a phone and captcha check for either flow. Encoding and JSON errors while
 * building a request are printed and swallowed, so the handler then gets no message.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api2.DeviceParamApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class CaptchaService extends BaseService implements DeviceParamApi {

	public CaptchaService(String endpoint, String appKey, String appSecret,
			int connectTimeout, int readTimeout) {
		super(endpoint, appKey, appSecret, connectTimeout, readTimeout);
	}

	@Override
	public void fetchTypes(Handler handler,String phone) throws ApiException {
		// Registration captcha request; its callback posts the boolean result under what=1002.
		RegisterCaptchaCallback callback =new RegisterCaptchaCallback(this,handler);
		try {
			request(callback, "mobileCaptchaService.getCaptchaForRegister", phone);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fetchAttributesByType(Handler handler,String phone) throws ApiException {
		// Password-reset captcha request; its callback also posts what=1002.
		PasswordResetCaptchaCallback callback =new PasswordResetCaptchaCallback(this,handler);
		try {
			request(callback, "mobileCaptchaService.getCaptchaForPasswordReset", phone);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fetchBrands(Handler handler,String phone,String captcha) throws ApiException {
		// Reset verification sends phone then captcha, in that order; the callback posts
		// what=1005.
		PasswordResetVerifyCallback callback =new PasswordResetVerifyCallback(this,handler);
		try {
			request(callback, "mobileCaptchaService.verifyForPasswordReset", phone, captcha);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void fetchAttributes(Handler handler,String phone,String captcha) throws ApiException {
		// Registration verification, same argument order; the callback posts what=1004.
		RegisterVerifyCallback callback =new RegisterVerifyCallback(this,handler);
		try {
			request(callback, "mobileCaptchaService.verifyCaptchaForRegister", phone, captcha);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
