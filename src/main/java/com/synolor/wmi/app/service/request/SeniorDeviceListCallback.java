/*
 * Parses the reply body, extracts its payload through the senior service's parseResponse, and
 * reads the "list" value into a List<HerSeniorDeviceDto> with Gson and SeniorDeviceListTypeToken.
 * Unlike the home list callbacks, a null payload is still answered, and a JSON error inside the
 * payload is rewrapped as ApiException before the outer catches handle it.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relays a senior device list to the handler: what 1700 with a List<HerSeniorDeviceDto>. Every
 * other outcome sends what 0.
 */
class SeniorDeviceListCallback extends RequestCallBack<String> {
    private final Handler handler;
    final SeniorService service;
    
    SeniorDeviceListCallback(SeniorService service, Handler handler) {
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
            Object obj = service.parseResponse(object);
            
            if (null != obj) {
                try {
                    // parseResponse must return a JSONObject here; getString yields the JSON text
                    // of an array value, which Gson then parses.
                    JSONObject json = (JSONObject)obj;
                    String listJson = json.getString("list");
                    Gson gson = new Gson();
                    // The token keeps the element type at runtime, so each entry becomes a
                    // HerSeniorDeviceDto; an empty array gives an empty list sent under 1700.
                    List<HerSeniorDeviceDto> lists = gson.fromJson(listJson,
                            new SeniorDeviceListTypeToken(this).getType());
                    System.out.println("解析完成");
                    Message msg = new Message();
                    msg.what = 1700;
                    msg.obj = lists;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    // Rewrapping sends a missing or unreadable "list" through the ApiException
                    // catch below, built from the same message text, so the handler still gets
                    // what 0 with a text.
                    throw new ApiException(e.getMessage(), e);
                }
            } else {
                // obj is left unset here, so handler code reading obj for this what 0 gets null
                // rather than an error text.
                Message msg = new Message();
                msg.what = 0;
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
     * Prints the exception object; the handler receives the fixed text in every failure case.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        System.out.println("访问网络失败" + error);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
