/*
 * Handles the reply to SwitchClient.renameSwitch and tells an Android Handler the outcome. The
 * body is parsed as a JSONObject and passed to the owner's parseResult. A non-null result is cast
 * to Boolean and sent as what 2301, and a null result sends what 4 with no obj. A body that is not
 * JSON, or an ApiException, sends what 0 with the exception message. A transport failure sends
 * what 0 with a fixed text.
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

class SwitchRenameCallback extends RequestCallBack<String> {
    private final Handler handler;
    final SwitchClient owner;

    SwitchRenameCallback(SwitchClient apiClient, Handler handler) {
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
            // This is kept as Object because it is cast to Boolean below and not to JSONObject;
            // parseResult may throw ApiException, which the second catch handles.
            Object result = this.owner.parseResult(ret);
            if (result != null) {
                // The cast expects a Boolean, and true and false alike are sent under 2301, so the
                // handler has to read obj to learn the outcome.
                isSuccess = (Boolean) result;
                Message msg = new Message();
                msg.what = 2301;
                msg.obj = isSuccess;
                this.handler.sendMessage(msg);
            } else {
                // no result: notify the handler without payload
                Message msg = new Message();
                msg.what = 4;
                this.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A body that is not JSON is printed and reported to the handler as an error.
            e.printStackTrace();
            Message errMsg = new Message();
            errMsg.what = 0;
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
        // Only the message s is printed; the HttpException is discarded.
        System.out.println("访问网络失败" + s);
        Message errMsg = new Message();
        errMsg.what = 0;
        errMsg.obj = "连接服务器失败";
        this.handler.sendMessage(errMsg);
    }
}
