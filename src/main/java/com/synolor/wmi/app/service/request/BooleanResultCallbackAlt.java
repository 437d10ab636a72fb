/*
 * Turns the text reply of an xUtils HTTP request into one Handler message. It sends what 1308, the
 * same code BooleanResultCallback uses, so the handler cannot tell the two apart. The body is
 * parsed as a JSON object and passed to HomeService.parseResult, and a non-null Boolean result
 * becomes obj. Bad JSON or an ApiException is sent as what 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.synolor.wmi.app.service.api.ApiException;

class BooleanResultCallbackAlt extends RequestCallBack<String> {
	final HomeService service;
	private final Handler handler ;

	BooleanResultCallbackAlt(HomeService service, Handler handler){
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
		try {
			json = new JSONObject(responseInfo.result);
			Boolean result = (Boolean) this.service.parseResult(json);
			// A null result sends no message. A non-Boolean result makes the cast throw
			// ClassCastException, which is not caught here.
			if (null != result) {
				Message msg = new Message();
				msg.what = 1308;
				msg.obj = result;
				this.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			// An unparsable body is logged and reported as what 0.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = e.getMessage();
			this.handler.sendMessage(msg);
		}catch (ApiException e){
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
