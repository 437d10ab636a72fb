/*
 * Handles the payment record reply from PaymentService.queryPayList. parseResponse returns a JSON
 * object whose "list" value is read as text. Gson decodes that text into HerPaymentDto entries via
 * PaymentListTypeToken, and the list is posted as code 1. JSONException and ApiException post code
 * 0 with their message.
 */
package com.synolor.wmi.app.service.request;

import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentListCallback extends RequestCallBack<String> {
    final PaymentService service;
    private final android.os.Handler handler;

    PaymentListCallback(PaymentService service, android.os.Handler handler) {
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
    public void onSuccess(ResponseInfo<String> response) {
        System.out.println("访问网络成功" + response.result);
        try {
            JSONObject obj = new JSONObject(response.result);
            Object resObj = null;
            resObj = service.parseResponse(obj);
            // A null payload ends the call without any message.
            if (resObj != null) {
                // A missing "list" key throws JSONException, which posts code 0 with text in obj.
                String strList = ((JSONObject) resObj).getString("list");
                // A new token per call supplies List<HerPaymentDto>; a list text of three objects
                // yields three entries.
                java.util.List<?> list=new Gson().fromJson(strList,new PaymentListTypeToken(this).getType());
                System.out.println("解析完成");
                Message msg = new Message();
                // FamilyAccountCallback posts code 1 as well, so a handler receiving both must
                // check the element type of obj.
                msg.what = 1;
                msg.obj = list;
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
        // Connection failures report a fixed text; the HttpException's details are not forwarded.
        System.out.println("访问网络失败" + s);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = "连接服务器失败";
        handler.sendMessage(msg);
    }
}
