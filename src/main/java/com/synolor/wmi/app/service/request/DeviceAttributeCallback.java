/*
 * Turns a device-attribute reply into a list of DeviceAttributeEntity objects and posts it to the
 * caller's Handler with what 2402. The JSON reply goes through the owning DeviceParamService's
 * parseResult, and the value under its "list" key is read with Gson. Any failure along the way is
 * posted as what 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.DeviceAttributeEntity;

import java.util.List;

import org.json.JSONObject;

class DeviceAttributeCallback extends RequestCallBack<String>{
	
	final DeviceParamService owner;
	private final Handler handler;
	
	DeviceAttributeCallback(DeviceParamService owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onLoading(long total, long current,
			boolean isUploading) {
	
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println("访问网络成功" + responseInfo.result);
		try {
			JSONObject jobj = new JSONObject(responseInfo.result);
			Object obj = owner.parseResult(jobj);
			
			// When parseResult returns null, no message is sent.
			if (null != obj) {
				JSONObject res = (JSONObject) obj;
				// getString raises JSONException when the key is absent, and the broad catch below
				// reports that as what 0.
				String listContent = res.getString("list");
				List<DeviceAttributeEntity> list = new Gson().fromJson(listContent, new DeviceAttributeListType(this).getType());
				Message msg = new Message();
				msg.what = 2402;
				msg.obj = list;
				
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
		Message grpMsg = new Message();
		grpMsg.what = 0;
		grpMsg.obj = "连接服务器失败";
		
		handler.sendMessage(grpMsg);
	}

}
