/*
 * Handles the reply to RemoteCodeApi.getListByHomeDeviceId. The JSON body goes through the owner's
 * parseResult, and the "list" field of a non-null result is read by Gson into a list of
 * HerRemoteControlCodeDto. That list is posted with what 2001. A failed connection, malformed JSON
 * and an ApiException all post what 0, with either the fixed connection-failure text or the
 * exception message as obj. A null result posts nothing.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CodeListCallback extends RequestCallBack<String> {
private final Handler handler;
/**
 * Source of parseResult; this is the only use of the API object in this callback.
 */
final RemoteCodeApi owner;

CodeListCallback(RemoteCodeApi owner, Handler handler) {
	this.owner = owner;
	this.handler = handler;
}

@Override
public void onFailure(HttpException error, String msg) {
	System.out.println("访问网络失败" + error);
	Message message = new Message();
	message.what = 0;
	message.obj = "连接服务器失败";
	this.handler.sendMessage(message);
}

@Override
public void onLoading(long total, long current, boolean isUploading) {

}

@Override
public void onStart() {

}

@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
	System.out.println("访问网络成功" + (String) responseInfo.result);
	try {
		JSONObject json = new JSONObject(
				(String) responseInfo.result);
		Object result = this.owner.parseResult(json);
		if (result != null)
			try {
				// The result is cast to JSONObject, so parseResult must return an object for this
				// service; getString turns the "list" value into text that Gson can read.
				String listJson = ((JSONObject) result).getString("list");
				// The subclass token keeps the generic List<HerRemoteControlCodeDto> type, which a
				// class literal cannot carry, so Gson builds DTOs rather than maps.
				Type listType = new CodeListTypeToken(this).getType();
				List list = (List) new Gson().fromJson(listJson, listType);
				System.out.println("解析完成");
				Message message = new Message();
				message.what = 2001;
				message.obj = list;
				this.handler.sendMessage(message);
			} catch (JSONException e) {

				// Rewrapped so a missing "list" reaches the handler as what 0 with its text.
				throw new ApiException(e.getMessage(),
						e);
			}
		return;
	} catch (JSONException e) {
		e.printStackTrace();
		Message message = new Message();
		message.what = 0;
		message.obj = e.getMessage();
		this.handler.sendMessage(message);
		return;
	} catch (ApiException e) {
		e.printStackTrace();
		Message message = new Message();
		message.what = 0;
		message.obj = e.getMessage();
		this.handler.sendMessage(message);
		return;
	}
}

}
