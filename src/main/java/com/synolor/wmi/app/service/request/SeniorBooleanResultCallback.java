/*
 * Turns a reply whose Boolean payload is extracted by the senior service's parseResponse into a
 * Handler message. The body is parsed into a JSONObject first; a non-null result is sent as what
 * 1701 with the Boolean in obj. JSON errors and ApiException are sent as what 0 with their
 * message, and a failed request as what 0 with a fixed text.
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

class SeniorBooleanResultCallback extends RequestCallBack<String> {
    private final Handler handler;
    /**
     * Provides parseResponse, which yields the payload of the parsed reply or throws ApiException.
     */
    final SeniorService service;
    
    SeniorBooleanResultCallback(SeniorService service, Handler handler) {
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
    public void onSuccess(ResponseInfo<String> resp) {
        System.out.println("访问网络成功" + resp.result);
        try {
            JSONObject object = new JSONObject(resp.result);
            // A null result leaves the handler without any message for this request.
            Object obj = service.parseResponse(object);
            if (obj != null) {
                // parseResponse must return a Boolean here; the value is unboxed, then boxed again
                // when put in msg.obj.
                boolean result = (Boolean)obj;
                Message msg = new Message();
                msg.what = 1701;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
        } catch (ApiException e1) {
            e1.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            msg.obj = e1.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Prints the exception object; the handler always receives the same fixed text.
        System.out.println("访问网络失败" + error);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
