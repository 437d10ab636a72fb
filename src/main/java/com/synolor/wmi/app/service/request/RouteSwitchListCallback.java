/*
 * Delivers a list of RouteSwitch objects from a reply to a Handler. onSuccess parses the body, has
 * the home service's parseResponse extract the payload, reads "list" as text and lets Gson build a
 * List<RouteSwitch> through RouteSwitchListTypeToken. The list is sent as what 1304; JSON errors,
 * ApiException and failed requests are sent as what 0 with a message text in obj.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.RouteSwitch;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RouteSwitchListCallback extends RequestCallBack<String> {
    private final Handler handler;
    final HomeService service;

    RouteSwitchListCallback(HomeService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    /**
     * No start or progress handling; the handler only learns of the final outcome.
     */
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
            // If parseResponse returns null, nothing is sent to the handler for this reply.
            Object obj = service.parseResponse(object);
            if (obj != null) {
                // parseResponse must return a JSONObject holding "list". If "list" is missing,
                // getString throws JSONException, which goes to the first catch and sends what 0
                // with the error text.
                JSONObject resultObject = (JSONObject)obj;
                String listResult = resultObject.getString("list");
                Gson gson = new Gson();
                // The token subclass keeps List<RouteSwitch> at runtime; with plain List.class
                // Gson would fill the list with maps.
                List<RouteSwitch> lists = gson.fromJson(listResult,
                        new RouteSwitchListTypeToken(this).getType());
                Message msg = new Message();
                msg.what = 1304;
                msg.obj = lists;
                // For "list":[] the handler receives an empty list under 1304 rather than what 0.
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
     * Only the log sees the failure reason; obj always carries a fixed text.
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
