/*
 * Turns the reply to a UserClient request into one Handler message: the parsed result as a String
 * under what=1004, or an error text under what=1000. The HTTP library calls onSuccess or
 * onFailure; on success the body is parsed as JSON and handed to the client's parseResult before
 * any message is built.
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

class AvatarCallback extends RequestCallBack<String> {
	private final Handler handler;
	final UserClient service;
	AvatarCallback(UserClient userClient,final Handler _handler){
		this.service=userClient;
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
		System.out.println("访问头像接口成功"+responseInfo.result);
		
		try {
			JSONObject json=new JSONObject(responseInfo.result);
			Object result=service.parseResult(json);
			// A null result falls past both catches, so nothing is posted at all.
			if(result!=null){
				// The cast requires parseResult to return a String here; any other type throws
				// ClassCastException, which neither catch below handles.
				String avatar = (String)result;
                Message msg = new Message();
                msg.what = 1004;
                msg.obj=avatar;
                handler.sendMessage(msg);
                return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON and an ApiException from parseResult both post what=1000 with the
			// exception message.
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		} catch (ApiException e) {
			e.printStackTrace();

        	Message msg = new Message();
            msg.what = 1000;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
		}
	}


	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("访问网络失败"+ msg);
		// Transport failures also post what=1000, but with a fixed text rather than the library's
		// msg.
		Message message = new Message();
        message.what = 1000;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
	}

}
