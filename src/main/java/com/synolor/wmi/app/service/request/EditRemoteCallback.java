/*
 * Handles the reply to RemoteControlApi.editRemoteControl. The body is parsed as JSON, the owner's
 * parseResult pulls out the result, and a non-null result is cast to String and posted with what
 * 2100. Unlike the other callbacks here, a JSON parse failure is reported with the same fixed
 * connection-failure text as onFailure rather than the exception message, so the handler cannot
 * tell those two apart. An ApiException keeps its own message.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler codes: 2100 with the String result, and 0 for a failed connection, an unreadable reply or
 * an ApiException; a
 * null result sends nothing.
 */
class EditRemoteCallback extends RequestCallBack<String> {
    private final Handler handler;
    final RemoteControlApi owner;

    EditRemoteCallback(RemoteControlApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Logs msg rather than the HttpException object; the handler gets only the fixed text
        // either way.
        System.out.println("访问网络失败" + msg);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        this.handler.sendMessage(message);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println("访问网络成功" + (String) responseInfo.result);
        try {
            // The raw body is printed before parsing, so the log holds the reply even when the
            // JSON parse fails.
            JSONObject json = new JSONObject(
                    (String) responseInfo.result);
            Object result = this.owner.parseResult(json);
            if (result != null) {
                // The cast requires parseResult to return a String for this service; the string is
                // passed to the handler unchanged.
                String str = (String) result;
                Message message = new Message();
                message.what = 2100;
                message.obj = str;
                this.handler.sendMessage(message);
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 0;
            message.obj = "连接服务器失败";
            this.handler.sendMessage(message);
            return;
        } catch (ApiException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 0;
            message.obj = e.getMessage();
            this.handler.sendMessage(message);
            return;
        }
    }
}
