/*
 * Handles the reply to PaymentService.pay: the JSON body goes through parseResponse and a Boolean
 * payload is posted as code 4. JSONException and ApiException post code 0 with their message, and
 * a network failure posts code 0 with a fixed text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback extends RequestCallBack<String> {
    final PaymentService service;
    private final android.os.Handler handler;

    PayCallback(PaymentService service, android.os.Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    /**
     * Empty; only final outcomes reach the handler.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        System.out.println("访问网络成功" + response.result);
        try {
            JSONObject obj = new JSONObject(response.result);
            Object resObj = null;
            // A null payload posts nothing.
            resObj = service.parseResponse(obj);
            if (resObj != null) {
                // The payload must be a Boolean; true arrives in msg.obj as Boolean.TRUE under
                // code 4.
                boolean result=Boolean.valueOf((Boolean) resObj);
                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                handler.sendMessage(msg);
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
    public void onFailure(HttpException e, String s) {
        // Only the error string s is logged; the HttpException is not passed on.
        System.out.println("访问网络失败" + s);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = "连接服务器失败";
        handler.sendMessage(msg);
    }
}
