/*
 * Handles the reply to ReportApi.getFamilyYearReport. The JSON body passes through the owner's
 * parseResult, and Gson reads the result's text into a WmiFamilyReportDto, which is posted with
 * what 2500. JSON errors, API errors and Gson failures are all caught as Exception and sent as
 * what 0 with the exception message. A null result posts nothing, and onFailure posts the fixed
 * connection-failure text.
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

class FamilyYearReportCallback extends RequestCallBack<String> {
    private final Handler handler;
    final ReportApi owner;

    FamilyYearReportCallback(ReportApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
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
            JSONObject json = new JSONObject(
                    (String) responseInfo.result);
            Object result = this.owner.parseResult(json);
            if (result != null) {
                // toString gives the result's JSON text, which is the input Gson expects.
                String str = result.toString();
                // The token fixes a non-generic type, so Gson reads the text just as it would with
                // the plain class.
                Type reportType = new FamilyYearReportTypeToken(this).getType();
                WmiFamilyReportDto report = (WmiFamilyReportDto) new Gson()
                        .fromJson(str, reportType);
                Message message = new Message();
                // 2500 separates yearly family reports from monthly ones (2501) when a single
                // handler receives both.
                message.what = 2500;
                message.obj = report;
                this.handler.sendMessage(message);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Message errorMessage = new Message();
            errorMessage.what = 0;
            // getMessage can be null for some exceptions, so obj may be null here.
            errorMessage.obj = e.getMessage();
            this.handler.sendMessage(errorMessage);
        }
    }
}
