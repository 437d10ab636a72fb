/*
 * Handles a senior device list reply for DeviceService. parseResponse yields a JSON object whose
 * "list" value Gson decodes into HerSeniorDeviceDto entries through SeniorDeviceTypeToken, and the
 * list is posted as code 1901. A null payload posts code 0 with obj left null, while JSON errors
 * and ApiException post code 0 with the exception text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

class SeniorDeviceListCallback2 extends RequestCallBack<String> {
    final DeviceService service;
    private final android.os.Handler handler;

    SeniorDeviceListCallback2(DeviceService service, android.os.Handler handler) {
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
            if (resObj != null) {
                try {
                    // getString throws JSONException when "list" is absent; the inner catch turns
                    // it into ApiException, so either way the handler sees code 0 with the text.
                    String strList = ((JSONObject) resObj).getString("list");
                    // A list text with two device objects yields a two-element
                    // List<HerSeniorDeviceDto> in msg.obj.
                    java.util.List<HerSeniorDeviceDto> result=new Gson().fromJson(strList,new SeniorDeviceTypeToken(this).getType());
                    System.out.println("解析完成");
                    Message msg = new Message();
                    msg.what = 1901;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    throw new ApiException(e.getMessage(),e);
                }
            } else {
                //自定义的回调处理
                Message msg = new Message();
                // Unlike the error paths, obj stays null here, so a handler reading obj as text
                // gets null for this case.
                msg.what = 0;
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
        // The HttpException is printed; obj carries a fixed text.
        System.out.println("访问网络失败" + e);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = "连接服务器失败";
        handler.sendMessage(msg);
    }
}
