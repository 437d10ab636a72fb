/*
 * Posts the remote-control-code service calls through BaseService.post, pairing each with the
 * callback that turns the reply into handler messages. editRemoteControlCode uses
 * EditCodeCallback, and getListByHomeDeviceId uses CodeListCallback. The String arguments follow
 * the service name in the order received.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.QueryApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class RemoteCodeApi extends BaseService implements QueryApi {
    /**
     * The five constructor values go to BaseService unchanged.
     */
    public RemoteCodeApi(String first, String second, String third, int fourth, int fifth) {
        super(first, second, third, fourth, fifth);
    }

    @Override
    public void editRemoteControlCode(Handler handler, String first, String second, String third, String fourth) throws ApiException {
        try {
            post(new EditCodeCallback(this, handler), "mobileRemoteControlCodeService.editRemoteControlCode", first, second, third, fourth);
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
    }
    }

    @Override
    public void getListByHomeDeviceId(Handler handler, String first, String second) throws ApiException {
        try {
            post(new CodeListCallback(this, handler), "mobileRemoteControlCodeService.getListByHomeDeviceId", first, second);
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
    }
    }
}
