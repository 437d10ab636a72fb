/*
 * Handles a reply for a DeviceService request. The JSON body passes through the owner's
 * parseResult, and Gson reads a non-null result as a HerSeniorDeviceDto, which is posted with what
 * 1900. JSON and API errors post what 4 with the exception message, while a transport failure
 * posts what 0 with the fixed connection-failure text, so the two error paths use different codes.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

class SeniorDeviceCallback2 extends RequestCallBack<String> {
	private final Handler handler;
	/**
	 * Source of parseResult; this is the only use of the service object in this callback.
	 */
	final DeviceService owner;

	SeniorDeviceCallback2(DeviceService owner,
			Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("访问网络失败" + error);
		Message message = new Message();
		message.what = 0;
		message.obj = "连接服务器失败";
		this.handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println("访问网络成功" + (String) responseInfo.result);
		try {
			JSONObject json = new JSONObject(
					(String) responseInfo.result);
			// A null result ends the call with no message at all.
			Object result = this.owner.parseResult(json);
			if (result != null) {
				// HerSeniorDeviceDto is not generic, so Gson reads the result's text straight into
				// the class without a type token.
				HerSeniorDeviceDto dto = new Gson().fromJson(
						result.toString(), HerSeniorDeviceDto.class);
				Message message = new Message();
				message.what = 1900;
				message.obj = dto;
				this.handler.sendMessage(message);
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 4;
			// getMessage can be null for some exceptions, so obj may be null here.
			message.obj = e.getMessage();
			this.handler.sendMessage(message);
			return;
		} catch (ApiException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 4;
			message.obj = e.getMessage();
			this.handler.sendMessage(message);
			return;
		}
	}

}
