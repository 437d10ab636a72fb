/*
 * Handles the reply to SeniorTypeService's request: the parsed result's "list" field, a JSON
 * string, is decoded by Gson into a list of SeniorTypeGroupDto and posted under what=2600. One
 * catch of Exception turns any failure in parsing, casting or decoding into what=0 with the
 * exception message, and a null parsed result posts nothing.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.SeniorTypeGroupDto;

import java.util.List;

import org.json.JSONObject;

class SeniorTypeCallback extends RequestCallBack<String> {
	private final Handler handler;
	final SeniorTypeService service;
	SeniorTypeCallback(SeniorTypeService selectorService,final Handler _handler){
		this.service=selectorService;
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
			Object result=service.parseResult(json);
			if(result!=null){
				// The cast requires parseResult to return a JSONObject; a missing "list" key
				// throws JSONException on the next line.
				JSONObject resultJson = (JSONObject)result;
				//获取list内容
				String dataValues = resultJson.getString("list");
				Gson gson = new Gson();
				// The TypeToken subclass keeps the generic element type at runtime, which Gson
				// needs to build SeniorTypeGroupDto objects rather than maps.
				List<SeniorTypeGroupDto> data = gson.fromJson(dataValues, new SeniorTypeGroupTypeToken(this).getType());
				Message msg = new Message();
				msg.what = 2600;
				msg.obj=data;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Catching Exception also covers ClassCastException and Gson's runtime parse errors,
			// unlike the callbacks that catch only JSONException and ApiException.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		}
	}


	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("访问网络失败"+ msg);
		Message message = new Message();
		message.what = 0;
		message.obj = "连接服务器失败";
		handler.sendMessage(message);
	}

}
