/*
 * Fetches a list of Family objects for a FamilyService request and reports it to a Handler. The
 * body is parsed as JSON, parseResult returns a JSONObject, and its "list" value is read as a
 * string and mapped by Gson to a List of Family, which is sent with code 1105. A null result sends
 * code 4 with no obj. Parsing or API errors send code 0 with the exception message, and an HTTP
 * failure sends code 0 with a fixed text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.Family;

import com.synolor.wmi.app.service.api.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FamilyListCallback2 extends RequestCallBack<String> {
        final FamilyService service;

        private final Handler handler;

        FamilyListCallback2(FamilyService service, Handler handler) {
            this.service = service;
            this.handler = handler;
        }

        /**
         * No start or progress reporting.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
             System.out.println("访问网络成功"+responseInfo.result);
            try {
                JSONObject json = new JSONObject(responseInfo.result);
                Object result = service.parseResult(json);
                if (result != null) {
                    // The inner try exists so that a missing or unreadable "list" key is reported
                    // as an API error rather than as a JSON error.
                    try {
                        JSONObject jsonResult = (JSONObject) result;
                        // getString returns the array as its JSON text; for example, a result of
                        // {"list":[{...},{...}]} gives the text "[{...},{...}]", which Gson turns
                        // into a two-element list.
                        String data = jsonResult.getString("list");
                        Gson gson = new Gson();
                        // 获取类型List<Family>
                        Type type = new FamilyListTypeToken(this).getType();
                        List<Family> familyList = gson.fromJson(data, type);
                        System.out.println("解析完成");
                        Message msg = new Message();
                        msg.what = 1105;
                        msg.obj = familyList;
                        handler.sendMessage(msg);
                    } catch (JSONException e1) {
                        // Wrapping keeps the original JSONException as the cause, and the outer
                        // ApiException branch turns it into a code-0 message.
                        throw new ApiException(e1.getMessage(), e1);
                    }
                } else {
                    // Code 4 carries no obj, so receivers must not read obj for it; it marks a
                    // reply whose parsed result is null.
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            } catch (ApiException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }
        }

        /**
         * An HTTP failure is reported as code 0 with a fixed Chinese server-failure text.
         */
        @Override
        public void onFailure(HttpException error, String msg) {
            System.out.println("访问网络失败" + msg);

            Message m = new Message();
            m.what = 0;
            m.obj = "连接服务器失败";
            handler.sendMessage(m);
        }
    }
