/*
 * Handles the reply to RemoteControlApi.getRemoteDetail. The JSON body goes through the owner's
 * parseResult, and Gson reads a non-null result as a HerRemoteControlDto, which is posted with
 * what 2104. Unlike the other remote-control callbacks, a null result is not silent: it posts what
 * 4 with no obj. Any exception, including a Gson failure, posts what 4 with its message, and only
 * a transport failure uses what 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerRemoteControlDto;

import org.json.JSONObject;

class RemoteDetailCallback extends RequestCallBack<String> {
private final Handler handler;
final RemoteControlApi owner;

RemoteDetailCallback(RemoteControlApi owner, Handler handler) {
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
	Object result;
	try {
		JSONObject json = new JSONObject(
				(String) responseInfo.result);
		result = this.owner.parseResult(json);
		if (result != null) {
			// HerRemoteControlDto is not generic, so the class literal is enough and no type token
			// is needed.
			HerRemoteControlDto dto = (HerRemoteControlDto) new Gson()
					.fromJson(result.toString(),
							HerRemoteControlDto.class);
			Message successMessage = new Message();
			successMessage.what = 2104;
			successMessage.obj = dto;
			this.handler.sendMessage(successMessage);
			return;
		} else {
			Message emptyMessage = new Message();
			// obj stays null here, whereas the catch below sets it to the exception message.
			emptyMessage.what = 4;
			this.handler.sendMessage(emptyMessage);
		}
	} catch (Exception e) {
		e.printStackTrace();
		Message errorMessage = new Message();
		errorMessage.what = 4;
		errorMessage.obj = e.getMessage();
		this.handler.sendMessage(errorMessage);
	}
}

}
