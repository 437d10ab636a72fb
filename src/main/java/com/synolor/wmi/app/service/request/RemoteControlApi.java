/*
 * Posts remote-control service calls through BaseService.post, each with its own reply callback.
 * editRemoteControl uses EditRemoteCallback, getRemoteDetail uses RemoteDetailCallback, and
 * removeRemoteControl uses RemoveRemoteCallback. Each callback keeps this object as owner, so it
 * can call parseResult on the reply.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.ActionApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class RemoteControlApi extends BaseService implements ActionApi {
    public RemoteControlApi(String first, String second, String third, int fourth, int fifth) {
        super(first, second, third, fourth, fifth);
    }

    @Override
    public void editRemoteControl(Handler handler, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth) throws ApiException {
        try {
            // Eight String arguments are forwarded in order after the service name. Results reach
            // the caller only through the handler, with what 2100 on success.
            post(new EditRemoteCallback(this, handler), "mobileRemoteControlService.editRemoteControl", first, second, third, fourth, fifth, sixth, seventh, eighth);
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
    }
    }

    @Override
    public void getRemoteControlList(Handler handler, String first) throws ApiException {

    }

    @Override
    public void getRemoteDetail(Handler handler, String first, String second, String third) throws ApiException {
        try {
            // RemoteDetailCallback posts 2104 on success and 4 for empty or failed replies, so
            // callers of this method watch different codes from the edit and remove calls.
            post(new RemoteDetailCallback(this, handler), "mobileRemoteControlService.getRemoteDetail", first, second, third);
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
    }
    }

    @Override
    public void removeRemoteControl(Handler handler, String first, String second) throws ApiException {
        try {
            // The removal reply comes back as what 2101 with a Boolean, or what 0 on failure.
            post(new RemoveRemoteCallback(this, handler), "mobileRemoteControlService.removeRemoteControl", first, second);
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
    }
    }

    @Override
    public void updateRemoteControlStatus(Handler handler, String first, String second) throws ApiException {

    }
}
