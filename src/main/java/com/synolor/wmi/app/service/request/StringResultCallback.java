/*
 * Turns the text reply of an xUtils HTTP request into one Handler message carrying a String. The
 * body is parsed as a JSON object and passed to HomeService.parseResult. The result is cast to
 * String and, when non-null, sent as what 1300 with the string as obj. An ApiException is sent as
 * what 0 with its message, and a transport failure as what 0 with a fixed text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.synolor.wmi.app.service.api.ApiException;

class StringResultCallback extends RequestCallBack<String> {
    final HomeService service;
    private final Handler handler ;

    StringResultCallback(HomeService service, Handler handler) {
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
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println("访问网络成功" + responseInfo.result);
        JSONObject json = null;
        try {
            json = new JSONObject(responseInfo.result);
            String friendId = (String) this.service.parseResult(json);
            // A null result sends no message. A result of another type makes the cast throw
            // ClassCastException, which neither catch clause takes, so it leaves onSuccess.
            if (null != friendId) {
                Message msg = new Message();
                msg.what = 1300;
                msg.obj = friendId;
                this.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is reported to the handler as what 0.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            msg.obj = e.getMessage();
            this.handler.sendMessage(msg);
        } catch (ApiException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            msg.obj = e.getMessage();
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        System.out.println("访问网络失败" + msg);
        Message errmsg = new Message();
        errmsg.what = 0;
        errmsg.obj = "连接服务器失败";
        this.handler.sendMessage(errmsg);
    }
}
