/*
 * Posts a UsageItem list from an ElecStatService reply to a Handler under what=1404. The body is
 * parsed as JSON, passed to the service's parseResult, and the "list" string of the resulting
 * JSONObject is decoded by Gson through UsageListTypeToken2. A JSON error or an ApiException posts
 * what=0 with its message, an HTTP failure posts what=0 with a fixed text, and a null result posts
 * nothing.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.UsageItem;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UsageListCallback extends RequestCallBack<String> {
    final ElecStatService owner;
    private final Handler handler;
    UsageListCallback(ElecStatService _owner,final Handler _handler){
        this.owner=_owner;
        this.handler=_handler;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println("访问网络成功"+responseInfo.result);
        try {
            JSONObject json=new JSONObject(responseInfo.result);
            // parseResult sees the full JSON reply; its ApiException is turned into what=0 by the
            // second catch.
            Object result=owner.parseResult(json);
            if(result!=null){
                // A non-JSONObject result throws ClassCastException here, outside both catches.
                JSONObject jsonObject = (JSONObject) result;
                // The result must contain a "list" field. If it is missing, getString throws
                // JSONException, and that path posts what=0 with the error message.
                String list = jsonObject.getString("list");
                // UsageListTypeToken2 supplies the List<UsageItem> type at runtime, so the
                // elements come back as UsageItem objects.
                List<UsageItem> usageItems = new Gson().fromJson(list, new UsageListTypeToken2(this).getType());
                System.out.println("解析完成");
                Message msg = new Message();
                // Same success code as UsageItemListCallback, so a shared handler treats both
                // lists alike.
                msg.what = 1404;
                msg.obj=usageItems;
                handler.sendMessage(msg);
                return;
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
    public void onFailure(HttpException error, String msg) {
        // The HttpException is logged, but the handler only ever receives the fixed failure text.
        System.out.println("访问网络失败"+ error);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
