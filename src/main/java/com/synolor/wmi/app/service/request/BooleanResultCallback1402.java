/*
 * Turns the text reply of an xUtils HTTP request into one Handler message using
 * ElecStatService.parseResult instead of HomeService. The JSON object body is parsed, and a
 * non-null Boolean result is sent as what 1402 with the Boolean as obj. Bad JSON or an
 * ApiException is sent as what 0 with its message.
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

class BooleanResultCallback1402 extends RequestCallBack<String> {
	final ElecStatService service;
	private final Handler handler ;

	BooleanResultCallback1402(ElecStatService service, Handler handler){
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
			// A null result sends nothing. A non-Boolean result throws ClassCastException from the
			// cast, which neither catch clause takes.
			if (null != result) {
				Message msg = new Message();
				msg.what = 1402;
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
		System.out.println("访问网络失败" + error);
		Message msgbody = new Message();
		msgbody.what = 0;
		msgbody.obj = "连接服务器失败";
		this.handler.sendMessage(msgbody);
	}
}
