/*
 * Processes the reply to SeniorDeviceClient.getSeniorList and turns it into a List of
 * HerSeniorDeviceGroupDto, sent to an Android Handler as what 2200. The body is parsed as a
 * JSONObject and passed to the owner's parseResult. A non-null result has its "list" text decoded
 * by Gson through SeniorGroupListToken. A missing "list" key is wrapped as ApiException, and any
 * ApiException shows a short Toast instead of sending a Message. A body that is not JSON and a
 * transport failure both send what 0 with the same fixed text, and a null result sends nothing.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceGroupDto;
import com.synolor.wmi.app.service.api.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SeniorGroupListCallback extends RequestCallBack<String> {
    private final Handler handler;
    final SeniorDeviceClient owner;

    SeniorGroupListCallback(SeniorDeviceClient seniorDeviceClient, Handler handler) {
        this.owner = seniorDeviceClient;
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
        System.out.println("访问网络成功" + ((String) responseInfo.result));
        try {
            JSONObject ret = new JSONObject(responseInfo.result);
            List<HerSeniorDeviceGroupDto> seniorDeviceGroupDtos = null;
            JSONObject jsonResult = (JSONObject) this.owner.parseResult(ret);
            // Only a non-null result is decoded; null falls through and no Message is sent.
            if (jsonResult != null) {
                try {
                    String list = jsonResult.getString("list");
                    Gson gson = new Gson();
                    SeniorGroupListToken seniorGroupListToken = new SeniorGroupListToken(this);
                    // The token keeps HerSeniorDeviceGroupDto as the element type, so the List
                    // holds typed objects and not generic maps.
                    seniorDeviceGroupDtos = (List) gson.fromJson(list, seniorGroupListToken.getType());
                    System.out.println("解析完成");
                    Message msg = new Message();
                    msg.what = 2200;
                    msg.obj = seniorDeviceGroupDtos;
                    this.handler.sendMessage(msg);
                } catch (JSONException e) {
                    throw new ApiException(e.getMessage(), e);
                }
            }
        } catch (JSONException e) {
            // Reached only when the body is not a JSON object. Reported to the handler as what 0.
            e.printStackTrace();
            Message errMsg = new Message();
            errMsg.what = 0;
            // Unlike SeniorDeviceListCallback3, obj here is the fixed connection text and not the
            // parse message, so the handler cannot tell this case from onFailure.
            errMsg.obj = "连接服务器失败";
            this.handler.sendMessage(errMsg);
        } catch (ApiException e) {
            e.printStackTrace();
            // The application context lets the Toast be shown without an Activity reference.
            Toast.makeText(TldApplication.getInstance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        System.out.println("访问网络失败" + e);
        Message errMsg = new Message();
        errMsg.what = 0;
        errMsg.obj = "连接服务器失败";
        this.handler.sendMessage(errMsg);
    }
}
