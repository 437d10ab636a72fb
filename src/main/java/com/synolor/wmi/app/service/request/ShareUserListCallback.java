/*
 * Receives the xUtils reply for the family share-user list and hands the parsed JSON to the owning
 * FamilyService for its result check. It then reports to the handler with one Message per handled
 * path, so the screen behind the handler can leave its wait state on any of them. A result, an
 * empty result, a malformed body, an ApiException and a transport failure each post exactly one
 * message. Every error path puts display text in obj under what 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.HerUserForShareFamilyDto;

import java.util.List;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the reply to the list of users a family is shared with into a List read from the payload's
 * "list" field, sent with what 1109; a null payload is what 4.
 */
class ShareUserListCallback extends RequestCallBack<String> {
        /**
         * Owning service; only its parseResult is used, to unwrap the server envelope.
         */
        final FamilyService service;

        private final Handler handler;

        ShareUserListCallback(FamilyService service, Handler handler) {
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
                JSONObject json = new JSONObject(responseInfo.result);
                // parseResult may throw ApiException; that and malformed JSON both end in a what 0
                // message from the catches below.
                Object result = service.parseResult(json);
                if (result != null) {
                    try {
                        // getString returns the "list" value as JSON text, which Gson then parses
                        // a second time; a missing key throws JSONException here.
                        String data = ((JSONObject) result).getString("list");
                        // The anonymous TypeToken subclass keeps the element type, which a plain
                        // List.class would lose, so Gson builds HerUserForShareFamilyDto objects
                        // rather than maps.
                        List<HerUserForShareFamilyDto> list = new Gson().fromJson(data, new TypeToken<List<HerUserForShareFamilyDto>>() {
                        }.getType());
                        Message msg = new Message();
                        msg.what = 1109;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } catch (JSONException e1) {
                        // Wrapped as ApiException so the outer catch reports it to the handler as
                        // what 0 with the same message.
                        throw new ApiException(e1.getMessage(), e1);
                    }
                } else {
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

        @Override
        public void onFailure(HttpException error, String msg) {
            // The library's message is only logged; the user sees the fixed text put in obj.
            System.out.println("访问网络失败" + msg);
            Message m = new Message();
            m.what = 0;
            m.obj = "连接服务器失败";
            handler.sendMessage(m);
        }
    }
