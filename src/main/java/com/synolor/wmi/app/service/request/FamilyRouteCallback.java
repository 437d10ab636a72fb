/*
 * Turns the reply to a family router list request into a HerEnergyRouteDto and posts it to the
 * caller's Handler. The JSON reply goes through the owning RouterService's parseResult. A non-null
 * result is re-read with Gson and sent as what 1200, and a null result sends what 4 with no
 * payload. JSON errors, ApiException and network failures send what 0 with a text reason.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerEnergyRouteDto;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

class FamilyRouteCallback extends RequestCallBack<String>{
	
	final RouterService owner;
	private final Handler handler;
	
	FamilyRouteCallback(RouterService owner, Handler handler) {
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
					// The parsed result is turned back into text with toString so that Gson can
					// read it; for a JSONObject this yields its JSON form.
					String dtoContent = obj.toString();
					HerEnergyRouteDto dto = new Gson().fromJson(dtoContent, new FamilyRouteType(this).getType());
					
					Message msg = new Message();
					msg.what = 1200;
					msg.obj = dto;
					
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Any Gson or handler error is wrapped as ApiException, so the outer catch
					// reports it as what 0.
					throw new ApiException(e.getMessage(), e);
				}
			} else {
				Message resMsg = new Message();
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
