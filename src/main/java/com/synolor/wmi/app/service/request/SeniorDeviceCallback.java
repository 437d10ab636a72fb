/*
 * Maps a reply onto a single HerSeniorDeviceDto and delivers it to a Handler. onSuccess parses the
 * body into a JSONObject, lets the senior service's parseResponse extract the payload, and has
 * Gson read that payload's string form as a HerSeniorDeviceDto, sent as what 1703. JSON errors and
 * ApiException are sent as what 4, while a failed request is sent as what 0.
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

import org.json.JSONException;
import org.json.JSONObject;

class SeniorDeviceCallback extends RequestCallBack<String> {
    private final Handler handler;
    final SeniorService service;
    
    SeniorDeviceCallback(SeniorService service, Handler handler) {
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
    public void onSuccess(ResponseInfo<String> respt) {
        System.out.println("访问网络成功" + respt.result);
        try {
            JSONObject object = new JSONObject(respt.result);
            Object obj = service.parseResponse(object);
            
            // A null payload produces no message, so the handler hears nothing for this reply.
            if (obj != null) {
                Gson gson = new Gson();
                // obj.toString() must be JSON text; for a JSONObject payload this is its
                // serialized form, which Gson maps onto HerSeniorDeviceDto fields by name.
                HerSeniorDeviceDto lists = gson.fromJson(obj.toString(), HerSeniorDeviceDto.class);
                Message msg = new Message();
                msg.what = 1703;
                msg.obj = lists;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            // Parsing and API errors are sent as what 4, while onFailure sends what 0, so the
            // handler sees different codes for a bad reply and a failed request.
            msg.what = 4;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
        } catch (ApiException e1) {
            e1.printStackTrace();
            Message msg = new Message();
            msg.what = 4;
            msg.obj = e1.getMessage();
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The handler gets only the fixed text in obj; the exception is printed.
        System.out.println("访问网络失败" + error);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
