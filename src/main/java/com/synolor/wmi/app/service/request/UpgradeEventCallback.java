/*
 * Handles the upgrade event reply from EventMessageService. parseResponse yields a JSON object,
 * and its "list" value is decoded by Gson into EventPowerUpDto entries via UpgradeEventTypeToken,
 * then posted as code 1801. A null payload posts code 4 with no obj; JSON errors and ApiException
 * post code 0 with their message.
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

class UpgradeEventCallback extends RequestCallBack<String> {
    final EventMessageService service;
    private final android.os.Handler handler;

    UpgradeEventCallback(EventMessageService service, android.os.Handler handler) {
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
                    // A missing "list" key raises JSONException, which is rewrapped below as
                    // ApiException so the outer handler posts code 0.
                    String strList = ((JSONObject) resObj).getString("list");
                    // An empty list text "[]" still posts 1801 with an empty list rather than
                    // taking the code 4 path.
                    java.util.List<?> result=new Gson().fromJson(strList,new UpgradeEventTypeToken(this).getType());
                    Message msg = new Message();
                    msg.what = 1801;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    throw new ApiException(e.getMessage(),e);
                }
            } else {
                //自定义的回调处理
                Message msg = new Message();
                // Code 4 here matches the null-payload code of PowerUpEventCallback, so one
                // handler can treat both queries' empty replies alike.
                msg.what = 4;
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
        // Only s is logged; obj carries a fixed connection-failure text.
        System.out.println("访问网络失败" + s);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = "连接服务器失败";
        handler.sendMessage(msg);
    }
}
