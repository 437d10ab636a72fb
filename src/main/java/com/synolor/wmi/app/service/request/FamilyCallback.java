/*
 * Turns a FamilyService reply into a Family model and posts it to a Handler under code 1116. The
 * body is parsed as JSON, and parseResult yields a JSONObject that is written back to text so Gson
 * can map it onto Family through FamilyTypeToken. Any exception along this path reports code 0
 * with its message, and an HTTP failure reports code 0 with a fixed text.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.model.Family;

import java.lang.reflect.Type;

import org.json.JSONObject;

class FamilyCallback extends RequestCallBack<String> {
        final FamilyService service;

        private final Handler handler;

        FamilyCallback(FamilyService service, Handler handler) {
            this.service = service;
            this.handler = handler;
        }

        /**
         * Start and progress callbacks are empty.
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
                // 解析数据
                JSONObject json = new JSONObject(responseInfo.result);
                // A null result skips the whole mapping and sends no message.
                Object result = service.parseResult(json);
                if (result != null) {
                    JSONObject familyResult = (JSONObject) result;
                    // The JSONObject is re-serialized because Gson reads from a string here, not
                    // from an org.json object.
                    String familyStr = familyResult.toString();
                    Gson gson = new Gson();
                    // 获取Family的type
                    Type type = new FamilyTypeToken(this).getType();
                    // Gson fills Family fields by matching JSON keys to field names; keys with no
                    // matching field are skipped.
                    Family family = gson.fromJson(familyStr, type);
                    System.out.println("解析完成");
                    Message msg = new Message();
                    msg.what = 1116;
                    msg.obj = family;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }
        }

        /**
         * Connection failures send code 0 with a fixed Chinese server-failure text.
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
