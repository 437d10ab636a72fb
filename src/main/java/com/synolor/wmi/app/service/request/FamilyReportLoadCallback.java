/*
 * Handles the HTTP reply of a family report load and posts the outcome to a Handler. The body goes
 * through JSON parsing and ReportApi.parseResult. A non-null result is stringified and read by
 * Gson into one WmiFamilyReportDto, using FamilyReportLoadType for the Type. That object is sent
 * with what = 2504, and any exception or network failure is sent as what = 0 with a text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.WmiFamilyReportDto;

import java.lang.reflect.Type;

import org.json.JSONObject;

class FamilyReportLoadCallback extends RequestCallBack<String> {

    private final Handler handler;
    final ReportApi parser;

    FamilyReportLoadCallback(ReportApi parser, Handler handler) {
        this.parser = parser;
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
            // If this returns null, no message is sent for the reply.
            Object o = parser.parseResult(jobj);
            if (o != null) {
                String result1 = o.toString();
                Gson gson = new Gson();
                // The Type comes from the TypeToken superclass argument; the callback handed in is
                // only stored by the token.
                Type listType = new FamilyReportLoadType(this).getType();
                // Text that Gson cannot map throws, and the catch below turns that into what = 0.
                WmiFamilyReportDto res = gson.fromJson(result1, listType);

                Message msg = new Message();
                msg.what = 2504;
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
        // The failure reaches the handler only as the fixed text below; the msg and error
        // arguments are not passed on.
        System.out.println("访问网络失败" + msg);

        Message message = new Message();
        message.what = 0;
        message.obj = "连接服务器失败";
        handler.sendMessage(message);
    }
}
