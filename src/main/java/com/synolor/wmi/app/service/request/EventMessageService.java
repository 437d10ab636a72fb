/*
 * Issues the two event-message queries through BaseService.request, naming the remote method as a
 * string and passing customer, user, device type and device code in that order. Each query gets
 * its own callback bound to the caller's Handler: power-up results arrive as code 1800 and upgrade
 * results as code 1801.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.PairApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class EventMessageService extends BaseService implements PairApi {
    public EventMessageService(String bizHost, String pairHost, String bizPath, int bizPort, int pairPort) {
        super(bizHost, pairHost, bizPath, bizPort, pairPort);
    }

    @Override
    public void queryPowerUpEvents(Handler handler, String customerId, String userId, String deviceType, String deviceCode) throws ApiException {
        RequestCallBack<String> callBack = new PowerUpEventCallback(this, handler);
        try {
            // Encoding and JSON errors from building the request are printed and swallowed, so the
            // method returns normally; ApiException still propagates to the caller.
            request(callBack, "mobileMessageService.queryPowerUpEventMessage",customerId,userId,deviceType,deviceCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryUpgradeEvents(Handler handler, String customerId, String userId, String deviceType, String deviceCode) throws ApiException {
        // Same parameter order as the power-up query; only the method name and the callback
        // differ.
        RequestCallBack<String> callBack = new UpgradeEventCallback(this, handler);
        try {
            request(callBack, "mobileMessageService.queryUpgradeEventMessage",customerId,userId,deviceType,deviceCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
