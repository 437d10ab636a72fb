/*
 * Handles the reply to SwitchClient.querySwitchList and reports it to an Android Handler. The body
 * is parsed as a JSONObject and passed to the owner's parseResult. A non-null result has its
 * "list" text decoded by Gson through SwitchListToken into a List of HerSwitchForMobileDto, which
 * is sent as what 2300. A missing "list" key is wrapped as ApiException. That case, a body that is
 * not JSON and any ApiException from parseResult all become what 0 with the exception message, and
 * a transport failure sends what 0 with a fixed text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HerSwitchForMobileDto;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike most sibling callbacks, a null result still answers with what 4. The handler always hears
 * back.
 */
class SwitchListCallback extends RequestCallBack<String> {
    /**
     * Receives every Message this callback sends; it is set once in the constructor.
     */
    private final Handler handler;
    final SwitchClient owner;

    SwitchListCallback(SwitchClient apiClient, Handler handler) {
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
            List<HerSwitchForMobileDto> herSwitchForMobileDtos = null;
            // parseResult may throw ApiException; the cast expects a JSONObject or null.
            JSONObject jsonResult = (JSONObject) this.owner.parseResult(ret);
            if (jsonResult != null) {
                try {
                    String list = jsonResult.getString("list");
                    // A new SwitchListToken supplies the List<HerSwitchForMobileDto> type, which a
                    // raw List could not carry.
                    herSwitchForMobileDtos = (List) new Gson().fromJson(list, new SwitchListToken(this).getType());
                    Message msg = new Message();
                    msg.what = 2300;
                    msg.obj = herSwitchForMobileDtos;
                    this.handler.sendMessage(msg);
                } catch (JSONException e) {
                    // Rewrapping sends the missing-key case through the ApiException catch below,
                    // so it gets the same what 0 reply as an API error.
                    throw new ApiException(e.getMessage(), e);
                }
            } else {
                // no result: notify the handler without payload
                Message msg = new Message();
                msg.what = 4;
                this.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is reported to the handler as what 0.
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
        // Only the library's message s is printed; the HttpException is dropped.
        System.out.println("访问网络失败" + s);
        Message errMsg = new Message();
        errMsg.what = 0;
        errMsg.obj = "连接服务器失败";
        this.handler.sendMessage(errMsg);
    }
}
