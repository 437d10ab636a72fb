/*
 * Turns the reply to a device-types request into one Handler message. The JSON body goes through
 * the owning service's parseResponse. The list field is then decoded by Gson into DeviceTypeEntity
 * objects and sent as what 2400. Any exception on that path becomes what 0 with its message, and a
 * connection failure becomes what 0 with a fixed text. A null parse result sends no message.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.DeviceTypeEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class DeviceTypesCallback extends RequestCallBack<String> {

	final DeviceParamService owner;
	private final Handler handler;
	
	DeviceTypesCallback(DeviceParamService owner, Handler h) {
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
				String deviceTypesStr = data.getString("list");
				Gson gson = new Gson();
				// The token subclass keeps the element type at runtime. A plain List.class here
				// would leave Gson producing maps instead of DeviceTypeEntity objects.
				Type type = new DeviceTypeListToken(this).getType();
				List<DeviceTypeEntity> deviceTypes = gson.fromJson(
						deviceTypesStr, type);
				
				Message msg = new Message();
				msg.what = 2400;
				msg.obj = deviceTypes;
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
