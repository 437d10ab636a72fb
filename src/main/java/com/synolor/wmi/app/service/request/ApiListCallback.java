/*
 * Receives the reply to a request made through an ElecStatService and reports the outcome to an
 * Android Handler as a Message. onSuccess parses the body into a JSONObject and hands it to the
 * owner's parseResult. It then reads the "list" text of the result and has Gson decode it into a
 * List, which it sends as what 1403. A JSONException, an ApiException or a transport failure in
 * onFailure each becomes a what 0 message whose obj is a String. A null result from parseResult
 * sends nothing, so the handler then gets no reply.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ApiListCallback extends RequestCallBack<String> {
    /**
     * Receives every Message this callback sends; it is set once in the constructor.
     */
    private final Handler handler;
    final ElecStatService owner;

    ApiListCallback(ElecStatService apiClient, Handler handler) {
        this.owner = apiClient;
        this.handler = handler;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println("访问网络成功" + ((String) responseInfo.result));
        try {
            JSONObject ret = new JSONObject(responseInfo.result);
            List usageItems = null;
            // parseResult may throw ApiException, which the second catch handles; the cast expects
            // a JSONObject or null.
            JSONObject jsonResult = (JSONObject) this.owner.parseResult(ret);
            if (jsonResult != null) {
                // A missing "list" key throws JSONException, which is printed and sent to the handler
                // as what 0.
                String list = jsonResult.getString("list");
                Gson gson = new Gson();
                UsageItemListTypeHolder usageItemListTypeHolder = new UsageItemListTypeHolder(this);
                // The holder's getType supplies the Type that Gson decodes the list text into.
                usageItems = (List) gson.fromJson(list, usageItemListTypeHolder.getType());
                System.out.println("解析完成");
                Message msg = new Message();
                msg.what = 1403;
                msg.obj = usageItems;
                this.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message errMsg = new Message();
            errMsg.what = 0;
            // obj carries the exception message here, while onFailure below sends a fixed text, so
            // the two what 0 cases differ only by obj.
            errMsg.obj = e.getMessage();
            this.handler.sendMessage(errMsg);
        } catch (ApiException e) {
            e.printStackTrace();
            Message errMsg = new Message();
            errMsg.what = 0;
            errMsg.obj = e.getMessage();
            this.handler.sendMessage(errMsg);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        System.out.println("访问网络失败" + e);
        Message errMsg = new Message();
        errMsg.what = 0;
        errMsg.obj = "连接服务失败";
        this.handler.sendMessage(errMsg);
    }
}
