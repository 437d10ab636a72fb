/*
 * Turns the authentication reply of an AuthService request into Handler messages. On success it
 * decodes the nested userLoginInfo string with Gson into the static AppState.userLoginInfo and
 * posts a Session holding the sessionId under what=1000; every error path posts what=0 with a
 * text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.UserLoginInfo;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.Session;
import com.synolor.wmi.app.state.AppState;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack<String> {
	private final Handler handler;
	final AuthService service;
	LoginCallback(AuthService authService,final Handler _handler){
		this.service=authService;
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
		// the response carries the session id, so its body is not logged
		System.out.println("访问网络成功");
		try {
			JSONObject json=new JSONObject(responseInfo.result);
			Object result=service.parseResult(json);
			// A null parsed result skips all of this and posts nothing; a non-null one must be a
			// JSONObject for the cast below.
			if(result!=null){
				try {
					JSONObject resultJson = (JSONObject) result;
					System.out.println("============JSONObject="+resultJson.getString("userLoginInfo"));
					String userLoginInfo = resultJson.getString("userLoginInfo");
					UserLoginInfo userInfo = new Gson().fromJson(userLoginInfo, UserLoginInfo.class);
					// The shared login state is set before sessionId is read, so a reply lacking
					// sessionId still replaces AppState.userLoginInfo while the handler gets
					// what=0.
					AppState.userLoginInfo = userInfo;
					Session session = new Session();
					session.setSessionId(resultJson.getString("sessionId"));
					System.out.println("解析完成");
					Message msg = new Message();
					msg.what = 1000;
					msg.obj=session;
					handler.sendMessage(msg);
					return;
				}catch (JSONException e) {
					// Rethrowing as ApiException routes missing keys to the outer ApiException
					// catch, which posts what=0 with the same message.
					throw new ApiException(e.getMessage(), e);
				}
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
		System.out.println("访问网络失败"+ msg);
		Message message = new Message();
		// Transport failure posts the fixed text under what=0, the same code as parse errors.
		message.what = 0;
		message.obj = "连接服务器失败";
		handler.sendMessage(message);
	}

}
