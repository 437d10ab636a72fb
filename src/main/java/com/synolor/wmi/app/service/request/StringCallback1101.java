/*
 * Sends the string result of a FamilyService request to a Handler under code 1101. The reply body
 * is parsed as JSON and unwrapped by parseResult, and a non-null result is cast to String and
 * placed in obj. JSON or API errors and HTTP failures produce code 0 messages whose obj is also a
 * String, so only what separates a returned value from an error text.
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

class StringCallback1101 extends RequestCallBack<String> {
        final FamilyService service;

        private final Handler handler;
        StringCallback1101(FamilyService service, Handler handler) {
            this.service = service;
            this.handler = handler;
        }

        /**
         * Start and progress callbacks are not used.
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
                // When parseResult returns null, the handler receives nothing.
                Object result = service.parseResult(json);
                if (result != null) {
                    // The cast expects parseResult to return a String for this request, which is
                    // then posted as the 1101 payload.
                    String userId = (String) result;
                    Message msg = new Message();
                    msg.what = 1101;
                    msg.obj = userId;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse and API failures both forward the exception message as obj under code 0.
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
         * An HTTP failure posts code 0 with a fixed Chinese server-failure text.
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
