/*
 * Turns a family router detail reply into a HerEnergyRouterForMobileDto and posts it to the
 * caller's Handler with what 1205. The JSON reply goes through the owning RouterService's
 * parseResult. Its result is rendered back to text with toString and read by Gson. Every failure
 * in that chain, of any exception type, is posted as what 0 with its message.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerEnergyRouterForMobileDto;

import org.json.JSONObject;

class FamilyRouterDetailCallback extends RequestCallBack<String>{

	final RouterService owner;
	private final Handler handler;
	
	FamilyRouterDetailCallback(RouterService owner, Handler handler) {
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
			
			// A null parse result posts nothing, unlike FamilyRouteCallback, which sends what 4.
			if (null != obj) {
				String dtoContent = obj.toString();
				HerEnergyRouterForMobileDto dto = new Gson().fromJson(dtoContent, new RouterDtoType(this).getType());
				Message msg = new Message();
				msg.what = 1205;
				msg.obj = dto;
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
		// Network failures send a fixed text instead of the HttpException details.
		Message grpMsg = new Message();
		grpMsg.what = 0;
		grpMsg.obj = "连接服务器失败";
		
		handler.sendMessage(grpMsg);
	}

}
