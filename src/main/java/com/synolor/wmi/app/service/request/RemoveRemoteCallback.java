/*
 * Handles the reply to RemoteControlApi.removeRemoteControl. The body is parsed as JSON, the
 * owner's parseResult extracts the result, and a non-null result is forwarded as a Boolean. A
 * transport failure posts a fixed text through onFailure. JSON and API errors post their exception
 * message under the same code.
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

/**
 * Handler codes: 2101 with the Boolean result, and 0 for a failed connection, an invalid reply or an ApiException,
 * told apart only by obj.
 */
class RemoveRemoteCallback extends RequestCallBack<String> {
/**
 * Receives every message this callback sends; each reply or failure posts at most one.
 */
private final Handler handler;
final RemoteControlApi owner;

RemoveRemoteCallback(RemoteControlApi owner, Handler handler) {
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
		// A null result sends nothing; invalid JSON is printed and reported with code 0.
		Object result = this.owner.parseResult(json);
		if (result != null) {
			// The result is read as a Boolean and boxed again, so on success the handler receives
			// a Boolean obj with what 2101.
			boolean value = ((Boolean) result).booleanValue();
			Message message = new Message();
			message.what = 2101;
			message.obj = Boolean.valueOf(value);
			this.handler.sendMessage(message);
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
