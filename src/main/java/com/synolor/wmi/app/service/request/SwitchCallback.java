/*
 * Handles the reply to SwitchService.setSwitch, with one instance per call bound to the caller's
 * Handler. The body is parsed into a JSONObject and handed to the owning service's parseResponse,
 * and the result is unboxed from Boolean. When parseResponse returns null, no message is sent at
 * all.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a switch reply into a Handler message. Success gives what = 1500 with a Boolean. An
 * ApiException, an unparsable body or a connection failure gives what = 0 with a text.
 */
class SwitchCallback extends RequestCallBack<String> {

	final SwitchService owner;
	private final Handler handler;
	
	SwitchCallback(SwitchService owner, Handler h) {
		super();
		this.owner = owner;
		this.handler = h;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println("访问网络成功" + responseInfo.result);
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			Object appResponse = owner.parseResponse(result);
			if (appResponse != null) {
				// The cast throws ClassCastException if parseResponse yields anything other than a
				// Boolean, and that exception is not among those caught below.
				boolean switchResult = (Boolean) appResponse;
				System.out.println("解析完成");
				Message msg = new Message();
				msg.what = 1500;
				msg.obj = switchResult;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		} catch (ApiException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("访问网络失败" + msg);
		Message m = new Message();
		m.what = 0;
		m.obj = "连接服务器失败";
		// The text sent is fixed, so neither the HttpException nor msg reaches the Handler; msg is
		// only printed above.
		handler.sendMessage(m);
	}

}
