/*
 * Delivers the outcome of a FamilyService request to a Handler. The response text becomes a
 * JSONObject and is passed through parseResult, and any non-null result is sent as a Boolean with
 * what = 1103. Malformed JSON, an ApiException or an HTTP failure each produce a what = 0 message
 * instead, with obj holding a string, so what is the only field that says how to read obj.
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

class BoolCallback1103 extends RequestCallBack<String> {
        final FamilyService service;

        private final Handler handler;

        BoolCallback1103(FamilyService service, Handler handler) {
            this.service = service;
            this.handler = handler;
        }

        /**
         * No work is done at start or during loading; only the success and failure paths talk to
         * the handler.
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
                // A null result ends the callback silently, and the handler gets nothing.
                Object result = service.parseResult(json);
                if (result != null) {
                    boolean success = (boolean) result;
                    Message msg = new Message();
                    msg.what = 1103;
                    msg.obj = success;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON and API errors share one reply: code 0 with the exception message as obj.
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
         * A connection failure ignores the error detail in the message and always sends the same
         * fixed Chinese server-failure text under code 0.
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
