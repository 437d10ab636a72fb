/*
 * Splits a device-list reply from an xUtils HTTP request into two Handler messages. The body is
 * parsed as a JSON object and passed to HomeService.parseResult. From the returned object, Gson
 * turns the text under "list" in relationHomeDeviceList into a List<HomeDevice> and sends it as
 * what 1312. The same is then done for notRelationHomeDeviceList, sent as what 1313. Any
 * exception, like any transport failure, is sent as what 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HomeDevice;

import java.util.List;

import org.json.JSONObject;

class DeviceListCallback extends RequestCallBack<String> {
	final HomeService service;
	private final Handler handler ;
	
	DeviceListCallback(HomeService service, Handler handler){
		this.service = service;
		this.handler = handler;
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
		JSONObject json = null;
		Gson gson = null;
		try {
			json = new JSONObject(responseInfo.result);
			
			json = (JSONObject)this.service.parseResult(json);
			// A null parse result sends neither message.
			if(null != json) {
				gson = new Gson();
				
				JSONObject relatedDevices = json.getJSONObject("relationHomeDeviceList");
				// The TypeToken subclass supplies the generic type List<HomeDevice> that Gson
				// needs at runtime.
				List<HomeDevice> relatedList = gson.fromJson(relatedDevices.getString("list"), new RelatedDeviceListToken(this).getType());
				Message msg = new Message();
				msg.what = 1312;
				msg.obj = relatedList;
				this.handler.sendMessage(msg);
				
				// The what-1312 message has already gone out at this point. If this second part
				// fails, the handler sees what 1312 followed by what 0.
				JSONObject unRelatedDevices = json.getJSONObject("notRelationHomeDeviceList");
				List<HomeDevice> unRelatedList = gson.fromJson(unRelatedDevices.getString("list"), new UnrelatedDeviceListToken(this).getType());
				msg = new Message();
				msg.what = 1313;
				msg.obj = unRelatedList;
				this.handler.sendMessage(msg);
				
			}
		}catch (Exception e){
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = e.getMessage();
			this.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("访问网络失败" + msg);
		Message msgbody = new Message();
		msgbody.what = 0;
		msgbody.obj = "连接服务器失败";
		this.handler.sendMessage(msgbody);
	}
}
