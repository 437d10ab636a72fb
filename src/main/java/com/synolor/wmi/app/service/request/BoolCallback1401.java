/*
 * Feeds the result of an ElecStatService request to a Handler, reusing the same shape as the
 * family callbacks. The JSON body goes through the service's parseResult, and a non-null result is
 * posted as a Boolean with what = 1401. JSONException, ApiException and HTTP failure all post what
 * = 0 with a String obj, so what selects how obj must be read.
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

class BoolCallback1401 extends RequestCallBack<String> {
        final ElecStatService service;

        private final Handler handler;

        BoolCallback1401(ElecStatService service, Handler handler) {
            this.service = service;
            this.handler = handler;
        }

        /**
         * The start and progress hooks do nothing.
         */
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
                JSONObject json = new JSONObject(responseInfo.result);
                // parseResult comes from the ElecStatService instance, so any API error it raises
                // lands in the ApiException branch; a null result sends nothing.
                Object result = service.parseResult(json);
                if (result != null) {
                    boolean success = (boolean) result;
                    Message msg = new Message();
                    msg.what = 1401;
                    msg.obj = success;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The exception message is forwarded to the handler as the error text.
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
         * The HttpException is logged, then code 0 is sent with a fixed Chinese failure text.
         */
        @Override
        public void onFailure(HttpException error, String msg) {
            System.out.println("访问网络失败" + error);

            Message m = new Message();
            m.what = 0;
            m.obj = "连接服务器失败";
            handler.sendMessage(m);
        }
    }
