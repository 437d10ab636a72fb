/*
 * Turns a reply whose parsed payload is a String into one Handler message. The body is parsed into
 * a JSONObject and given to the home service's parseResponse; a non-null result is sent as what
 * 1301 with the string in obj. JSON errors, ApiException and failed requests are sent as what 0
 * with a text in obj.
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

class StringResultCallback2 extends RequestCallBack<String> {
    /**
     * Receives one Message per handled outcome, processed on the handler's Looper thread.
     */
    private final Handler handler;
    final HomeService service;

    StringResultCallback2(HomeService service, Handler handler) {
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
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            // If parseResponse returns null, no message is sent and the handler hears nothing.
            Object obj = service.parseResponse(object);
            if (obj != null) {
                // parseResponse must return a String here; the cast does no conversion, so any
                // other payload type is not turned into text.
                String result = (String)obj;
                Message msg = new Message();
                msg.what = 1301;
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

    /**
     * msg is printed only; obj always holds the same fixed failure text.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        System.out.println("访问网络失败" + msg);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
