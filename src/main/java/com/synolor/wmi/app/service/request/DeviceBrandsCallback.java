/*
 * Turns the reply to a device-brands request into one Android Handler message. On success the body
 * is parsed as JSON and passed through the owning service's parseResponse. The list field of the
 * result is decoded with Gson and sent as what 2401. A parse, cast or decode failure sends what 0
 * with the exception text, and a connection failure sends what 0 with a fixed text. If
 * parseResponse returns null, nothing is sent.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class DeviceBrandsCallback extends RequestCallBack<String> {

	final DeviceParamService owner;
	private final Handler handler;
	
	DeviceBrandsCallback(DeviceParamService owner, Handler h) {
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
				JSONObject data = (JSONObject) appResponse;
				// org.json's getString also accepts a JSON array under list and returns it as
				// text, which Gson then decodes.
				String deviceTypesStr = data.getString("list");
				Gson gson = new Gson();
				Type type = new DeviceBrandListType(this).getType();
				List deviceBrands = gson.fromJson(deviceTypesStr, type);
				
				Message msg = new Message();
				msg.what = 2401;
				msg.obj = deviceBrands;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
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
		handler.sendMessage(m);
	}

}
