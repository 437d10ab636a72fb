/*
 * Reports the HTTP reply to a scenario detail save or update to a Handler. After JSON parsing and
 * the service's parseResult, a non-null result is cast to String and sent with what = 2703. Errors
 * are reported as what = 0. The catches cover only JSONException and ApiException, and an HTTP
 * failure also sends what = 0 with a fixed text.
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

class SaveScenarioDetailCallback extends RequestCallBack<String> {

    private final Handler handler;
    final ScenarioService service;

    SaveScenarioDetailCallback(ScenarioService service, Handler handler) {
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
            // A null return means no message at all is sent.
            Object o = service.parseResult(jobj);
            if (o != null) {
                // A non-String result makes this cast throw ClassCastException, which is not
                // caught by either clause below.
                String res = (String)o;

                Message msg = new Message();
                msg.what = 2703;
                msg.obj = res;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.what = 0;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
        }catch(ApiException ex){
            ex.printStackTrace();

            Message msg = new Message();
            msg.what = 0;
            msg.obj = ex.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only a fixed text reaches the handler; the error details are printed and dropped.
        System.out.println("访问网络失败" + msg);
        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
