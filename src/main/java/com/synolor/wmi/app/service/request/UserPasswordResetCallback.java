/*
 * Handles the reply to UserClient's userPasswordReset call and reports it to an Android Handler.
 * The body is parsed as a JSONObject and passed to the owner's parseResult, whose non-null result
 * is cast to Boolean and sent as what 1002. A body that is not JSON, or an ApiException from
 * parseResult, sends what 0 with the exception message. A transport failure sends what 0 with a
 * fixed text.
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

class UserPasswordResetCallback extends RequestCallBack<String> {
    private final Handler handler;
    final UserClient owner;

    UserPasswordResetCallback(UserClient apiClient, Handler handler) {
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
            Boolean isSuccess = null;
            // parseResult may throw ApiException, which lands in the second catch below with the
            // same what 0 reply as a JSON error.
            Object result = this.owner.parseResult(ret);
            // A null result sends nothing, so the handler may never hear
            // back.
            if (result != null) {
                // The cast expects a Boolean, and true and false alike are sent under 1002, so the
                // handler has to read obj to know whether the reset went through.
                isSuccess = (Boolean) result;
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = isSuccess;
                this.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message errMsg = new Message();
            errMsg.what = 0;
            // obj holds the exception message, which separates this case from onFailure's fixed
            // text.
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
        // Only s is printed; the HttpException is dropped.
        System.out.println("访问网络失败" + s);
        Message errMsg = new Message();
        errMsg.what = 0;
        errMsg.obj = "连接服务器失败";
        this.handler.sendMessage(errMsg);
    }
}
