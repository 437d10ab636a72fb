/*
 * Turns the reply to a queryUserDevices request into a list of HerEnergyRouterForMobileDto and
 * posts it to the caller's Handler. The JSON reply goes through the owning RouterService's
 * parseResult. From a non-null result, the "list" value is read with Gson and sent as what 1203,
 * and a null result sends what 4 with no payload. JSON errors, ApiException and network failures
 * send what 0 with a text reason.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerEnergyRouterForMobileDto;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserDevicesCallback extends RequestCallBack<String>{
	
	final RouterService owner;
	private final Handler handler;
	
	UserDevicesCallback(RouterService owner, Handler handler) {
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
			
			if (null != obj) {
				try {
					// The cast assumes parseResult returns a JSONObject for this request.
					JSONObject res = (JSONObject) obj;
					// A missing "list" key raises JSONException, which is wrapped below so that it
					// is reported through the ApiException path.
					String listContent = res.getString("list");
					
					List<HerEnergyRouterForMobileDto> list = new Gson().fromJson(listContent, new RouterListType(this).getType());
					
					Message resMsg = new Message();
					resMsg.what = 1203;
					resMsg.obj = list;
					
					handler.sendMessage(resMsg);
				} catch (JSONException e) {
					throw new ApiException(e.getMessage(), e);
				}
			} else {
				Message resMsg = new Message();
				// what 4 carries no obj, so the Handler should not read a payload for it.
				resMsg.what = 4;
				
				handler.sendMessage(resMsg);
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
		Message grpMsg = new Message();
		grpMsg.what = 0;
		grpMsg.obj = "连接服务器失败";
		
		handler.sendMessage(grpMsg);
	}

}
