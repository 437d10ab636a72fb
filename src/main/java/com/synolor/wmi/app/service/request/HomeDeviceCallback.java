/*
 * Handles the reply to a ScenarioService request and turns it into a Message for an Android
 * Handler. The body is parsed as a JSONObject and handed to the owner's parseResult. When that
 * returns an object, Gson decodes its "list" text through HomeDeviceListToken into a List of
 * HomeDevice, which is sent as what 1303. JSON errors, API errors and transport failures all go
 * out as what 0 with a String in obj. A null parse result sends no message, and the start and
 * progress hooks are empty.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HomeDeviceCallback extends RequestCallBack<String> {
    private final Handler handler;
    final ScenarioService owner;

    HomeDeviceCallback(ScenarioService scenarioService, Handler handler) {
        this.owner = scenarioService;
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
            List<HomeDevice> homeDeviceDtos = null;
            // An ApiException from parseResult lands in the second catch below and gets the same
            // what 0 reply as a JSON error.
            JSONObject jsonResult = (JSONObject) this.owner.parseResult(ret);
            if (jsonResult != null) {
                // getString gives the array's JSON text. A missing "list" key throws
                // JSONException, which is reported below to the handler as what 0.
                String list = jsonResult.getString("list");
                // A new token on each call gives Gson the List<HomeDevice> element type, which a
                // raw List would lose to erasure.
                homeDeviceDtos = (List) new Gson().fromJson(list, new HomeDeviceListToken(this).getType());
                Message msg = new Message();
                msg.what = 1303;
                msg.obj = homeDeviceDtos;
                this.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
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
        // Only the library's message s is printed; the HttpException itself is not passed on.
        System.out.println("访问网络失败" + s);
        Message errMsg = new Message();
        errMsg.what = 0;
        errMsg.obj = "连接服务器失败";
        this.handler.sendMessage(errMsg);
    }
}
