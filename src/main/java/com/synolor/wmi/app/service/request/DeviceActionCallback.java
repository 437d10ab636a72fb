/*
 * Turns the reply to a device action request into one Handler message. The body is parsed as JSON,
 * DeviceService.parseResponse extracts the payload, and a Boolean payload is posted as code 1702.
 * JSON errors, ApiException and transport failures each post code 0 with a text in obj.
 */
package com.synolor.wmi.app.service.request;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceActionCallback extends RequestCallBack<String> {
    final DeviceService service;
    private final android.os.Handler handler;

    DeviceActionCallback(DeviceService service, android.os.Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    /**
     * Left empty, so the handler sees no start or progress messages.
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
            // A null payload posts nothing, so the handler hears nothing back for this request.
            resObj = service.parseResponse(obj);
            if (resObj != null) {
                // The payload is cast to Boolean; for a payload of true, msg.obj is Boolean.TRUE.
                boolean result=Boolean.valueOf((Boolean)resObj);
                Message msg = new Message();
                msg.what = 1702;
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
        // The exception is only printed; the handler gets a fixed text, not its message.
        System.out.println("访问网络失败" + e);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = "连接服务器失败";
        handler.sendMessage(msg);
    }
}
