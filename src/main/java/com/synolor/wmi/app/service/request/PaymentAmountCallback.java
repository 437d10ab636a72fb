/*
 * Handles the reply to PaymentService.queryPaymentAmount by parsing the body, passing it to
 * parseResponse, and posting the payload as a double under code 3. Parse failures and ApiException
 * post code 0 with the exception text; connection failures post a fixed text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentAmountCallback extends RequestCallBack<String> {
    final PaymentService service;
    private final android.os.Handler handler;

    PaymentAmountCallback(PaymentService service, android.os.Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    /**
     * Empty; no start or progress updates are posted.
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
            // A null payload posts no message.
            resObj = service.parseResponse(obj);
            if (resObj != null) {
                // The payload must be a numeric String; for example "12.50" becomes 12.5, boxed as
                // a Double in msg.obj.
                double result=Double.parseDouble((String)resObj);
                Message msg = new Message();
                msg.what = 3;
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
        // The HttpException is not passed on; only s is printed.
        System.out.println("访问网络失败" + s);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = "连接服务器失败";
        handler.sendMessage(msg);
    }
}
