/*
 * Client for two senior-device lookups that inherits its connection settings and the request
 * helper from BaseService. Each of the two methods creates a callback tied to this client and the
 * caller's Handler, and that callback reports the outcome. It then issues the named service call
 * with userName and attrs in that order. UnsupportedEncodingException and JSONException from
 * request are printed and dropped, so the Handler gets no message. ApiException passes to the
 * caller.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.LookupApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class SeniorDeviceClient extends BaseService implements LookupApi {
    @Override
    public void getSeniorList(Handler handler, String userName, String attrs) throws ApiException {
        // SeniorGroupListCallback answers with what 2200 and a list of groups.
        SeniorGroupListCallback callback = new SeniorGroupListCallback(this, handler);
        try {
            request(callback, "mobileSeniorDeviceService.getSeniorList", userName, attrs);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAllSeniorList(Handler handler, String userName, String attrs) throws ApiException {
        // SeniorDeviceListCallback3 answers with what 2201 and a list of devices.
        SeniorDeviceListCallback3 callback = new SeniorDeviceListCallback3(this, handler);
        try {
            request(callback, "mobileSeniorDeviceService.getAllSeniorList", userName, attrs);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All five values are passed unchanged to BaseService.
     */
    public SeniorDeviceClient(String appKey, String appSecret, String clientId, int connectTimeout,
                              int readTimeout) {
        super(appKey, appSecret, clientId, connectTimeout, readTimeout);
    }
}
