/*
 * Turns the HTTP reply of the scenario list request into a List of WmiScenarioDto for a Handler.
 * The parsed body goes through the service's parseResult, and the result is cast to a JSONObject.
 * Its "list" value, read as text, is decoded by Gson using ScenarioListType. The list is sent with
 * what = 2700, and any exception in these steps, or a network failure, is sent as what = 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.WmiScenarioDto;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class ScenarioListCallback extends RequestCallBack<String> {

    private final Handler handler;
    final ScenarioService service;

    ScenarioListCallback(ScenarioService service, Handler handler) {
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

        try {

            JSONObject jobj = new JSONObject(responseInfo.result);
            // When this returns null, the handler is not notified.
            Object o = service.parseResult(jobj);
            if (o != null) {
                // A non-JSONObject result throws here and ends up as a what = 0 message via the
                // catch below.
                JSONObject oResult = (JSONObject)o;
                // The value under "list" is read as text; an array such as [{…}] becomes its JSON
                // string, and a missing key throws JSONException.
                String result1 = oResult.getString("list");
                Gson gson = new Gson();
                Type listType = new ScenarioListType(this).getType();
                // For the text "[]", Gson returns an empty list, which is still sent with what =
                // 2700.
                List<WmiScenarioDto> res = gson.fromJson(result1, listType);

                Message msg = new Message();
                msg.what = 2700;
                msg.obj = res;
                handler.sendMessage(msg);
            }
        } catch(Exception ex){
            ex.printStackTrace();

            Message msg = new Message();
            msg.what = 0;
            msg.obj = ex.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Network failure: the error object is discarded and a fixed text is sent with what = 0.
        System.out.println("访问网络失败" + msg);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
