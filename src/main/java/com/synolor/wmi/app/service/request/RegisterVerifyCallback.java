/*
 * Reports the reply to CaptchaService's registration verification to a Handler: the boolean result
 * under what=1004, or what=0 with a text on malformed JSON, an ApiException from parseResult, or
 * an HTTP failure. Each path posts at most one message, and a null parsed result posts none.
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

class RegisterVerifyCallback extends RequestCallBack<String> {
	private final Handler handler;
	final CaptchaService service;
	RegisterVerifyCallback(CaptchaService captchaService,final Handler _handler){
		this.service=captchaService;
		this.handler = _handler;
	}
	@Override
	public void onStart() {

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println("访问网络成功"+responseInfo.result);
		try {
			JSONObject json=new JSONObject(responseInfo.result);
			// parseResult receives the whole JSON object; an ApiException it throws is turned into
			// what=0 below.
			Object result=service.parseResult(json);
			if(result!=null){
				// Unboxing needs parseResult to return a Boolean. A null result sends nothing.
				boolean b= (boolean)result;
				Message msg = new Message();
				msg.what = 1004;
				msg.obj = b;
				handler.sendMessage(msg);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// what=0 with the exception message marks a parse failure, the same code used for
			// transport failures.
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
		// Only the HttpException is logged; the handler gets the fixed text.
		System.out.println("访问网络失败"+ error);
		Message message = new Message();
		message.what = 0;
		message.obj = "连接服务器失败";
		handler.sendMessage(message);
	}
}
