/*
 * Handles a list reply for ElecStatService. parseResponse yields a JSON object, and its "list"
 * value is read as text. Gson decodes that text with the type held by UsageListTypeToken, and the
 * list is posted as code 1403. Parse errors and ApiException post code 0 with the message;
 * transport failures post a fixed text.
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

class ListResponseCallback extends RequestCallBack<String> {
    final ElecStatService service;
    private final android.os.Handler handler;

    ListResponseCallback(ElecStatService service, android.os.Handler handler) {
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
            // An ApiException from parseResponse skips the list step and lands in the catch below.
            resObj = service.parseResponse(obj);
            // A null payload ends the call with no message posted.
            if (resObj != null) {
                // A missing "list" key throws JSONException, which the outer catch posts as code 0.
                String strList = ((JSONObject) resObj).getString("list");
                // Gson builds the elements from the list text; an empty list text "[]" gives an
                // empty list, still posted as 1403.
                java.util.List<?> list=new Gson().fromJson(strList,new UsageListTypeToken(this).getType());
                System.out.println("解析完成");
                Message msg = new Message();
                msg.what = 1403;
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
        // Logs the HttpException itself; s is not used.
        System.out.println("访问网络失败" + e);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = "连接服务器失败";
        handler.sendMessage(msg);
    }
}
