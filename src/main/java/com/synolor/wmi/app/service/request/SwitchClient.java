/*
 * Client for listing and renaming switches, built on BaseService's settings and request helper.
 * Each of the two methods makes a callback tied to this client and the caller's Handler. It then
 * issues the named mobileSwitchService call with its string arguments in the order received.
 * UnsupportedEncodingException and JSONException from request are only printed, which leaves the
 * Handler without a message. ApiException is declared and passes to the caller.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.FetchApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class SwitchClient extends BaseService implements FetchApi {
    @Override
    public void querySwitchList(Handler handler, String clientId, String account) throws ApiException {
        // SwitchListCallback replies with what 2300 and the list, or with what 4 when the result
        // is null.
        SwitchListCallback callback = new SwitchListCallback(this, handler);
        try {
            request(callback, "mobileSwitchService.querySwitchList", clientId, account);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renameSwitch(Handler handler, String account, String switchId, String name) throws ApiException {
        // SwitchRenameCallback replies with what 2301 and a Boolean, or with what 4 when the
        // result is null; the arguments go as account, switchId, name.
        SwitchRenameCallback callback = new SwitchRenameCallback(this, handler);
        try {
            request(callback, "mobileSwitchService.renameSwitch", account, switchId, name);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SwitchClient(String appKey, String appSecret, String clientId, int connectTimeout,
                        int readTimeout) {
        super(appKey, appSecret, clientId, connectTimeout, readTimeout);
    }
}
