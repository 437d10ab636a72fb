/*
 * Reports the Boolean outcome of a getRouterCatcha request to the caller's Handler. The JSON reply
 * goes through the owning RouterService's parseResult. A non-null result is posted as what 1201,
 * and JSON errors, ApiException and network failures are posted as what 0 with a text reason.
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

class RouterCatchaCallback extends RequestCallBack<String>{
	
	final RouterService owner;
	private final Handler handler;
	
	RouterCatchaCallback(RouterService owner, Handler handler) {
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
			
			// A null parse result posts nothing.
			if (null != obj) {
				// Unboxing assumes parseResult yields a Boolean for this request.
				boolean bl = (Boolean) obj;
				
				Message msg = new Message();
				msg.what = 1201;
				msg.obj = bl;
				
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
		Message grpMsg = new Message();
		// Network failures send a fixed text instead of the HttpException details.
		grpMsg.what = 0;
		grpMsg.obj = "连接服务器失败";
		
		handler.sendMessage(grpMsg);
	}

}
