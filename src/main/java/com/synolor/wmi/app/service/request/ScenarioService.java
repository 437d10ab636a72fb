/*
 * Starts scenario-related remote calls and routes each reply to a matching RequestCallBack, which
 * posts the outcome to the caller's Handler. Every method builds its callback with this service
 * and the handler, then calls sendRequest with a remote method name and positional arguments. The
 * callback later calls back into this service's parseResult. The reply codes are 2700 for
 * getScenarioList, 2701 for getScenarioDetailList, 2702 and 2703 for the two saves, 2704 and 2705
 * for the two deletes, and 2706 for getSeniorOptForScenarioList. Failures are reported as what =
 * 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.ConfigApi;

public class ScenarioService  extends BaseService implements ConfigApi {
    /**
     * Passes all settings unchanged to BaseService; this class stores no state of its own.
     */
    public ScenarioService(String bizCode, String clientId, String token, int timeOutConnection, int timeOutSocket){
        super(bizCode, clientId, token, timeOutConnection, timeOutSocket);
    }

    @Override
    public void getScenarioList(Handler handler, String userId, String sessionId) throws ApiException {
        // The callback keeps this service so that its onSuccess can call parseResult on the reply.
        RequestCallBack<String> requestCallBack = new ScenarioListCallback(this, handler);
        try {
            // The name string and the arguments after it go to sendRequest in this order.
            sendRequest(requestCallBack,"mobileScenarioService.getScenarioList", userId, sessionId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getScenarioDetailList(Handler handler, String userId, String sessionId) throws ApiException {
        // The reply to this call is decoded by ScenarioDetailListCallback into a list sent with
        // what = 2701.
        RequestCallBack<String> requestCallBack = new ScenarioDetailListCallback(this, handler);
        try {
            sendRequest(requestCallBack,"mobileScenarioService.getScenarioDetailList", userId, sessionId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveUpdateScenario(Handler handler, String userId, String sessionId, String scenarioId, String scenarioName, String remark, int activeStatus, String deviceCode) throws ApiException {
        // The reply arrives as a String with what = 2702 through SaveScenarioCallback.
        RequestCallBack<String> requestCallBack = new SaveScenarioCallback(this, handler);
        try {
            // activeStatus is passed as an int alongside the string arguments; argument order must
            // match what the remote method expects.
            sendRequest(requestCallBack, "mobileScenarioService.saveUpdateScenario", userId, sessionId, scenarioId, scenarioName, remark, activeStatus,deviceCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveUpdateScenarioDetail(Handler handler, String userId, String sessionId, String scenarioId, String scenarioDetailId, String deviceCode, String paramName, String paramValue, String senOutput, String remark) throws ApiException {
        // The reply is delivered as a String with what = 2703 by SaveScenarioDetailCallback.
        RequestCallBack<String> requestCallBack = new SaveScenarioDetailCallback(this, handler);
        try {
            // Nine arguments follow the method name, in the same order as this method's parameters
            // after the handler.
            sendRequest(requestCallBack, "mobileScenarioService.saveUpdateScenarioDetail", userId, sessionId, scenarioId, scenarioDetailId, deviceCode,paramName,paramValue,senOutput,remark);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delScenario(Handler handler, String userId, String sessionId) throws ApiException {
        // Only userId and sessionId are sent with this call; the reply comes back as a Boolean
        // with what = 2704.
        RequestCallBack<String> requestCallBack = new DeleteScenarioCallback(this, handler);
        try {
            sendRequest(requestCallBack, "mobileScenarioService.delScenario", userId, sessionId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delScenarioDetail(Handler handler, String userId, String sessionId) throws ApiException {
        // Sends userId and sessionId; DeleteScenarioDetailCallback reports the outcome as a
        // Boolean with what = 2705.
        RequestCallBack<String> requestCallBack = new DeleteScenarioDetailCallback(this, handler);
        try {
            sendRequest(requestCallBack, "mobileScenarioService.delScenarioDetail", userId, sessionId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSeniorOptForScenarioList(Handler handler, String userId, String sessionId) throws ApiException {
        // SeniorOptListCallback decodes the reply into a list sent with what = 2706.
        RequestCallBack<String> requestCallBack = new SeniorOptListCallback(this, handler);
        try {
            // The request carries this string, getSceniorOptForScenarioDtoList spelled as shown,
            // not the Java method name.
            sendRequest(requestCallBack, "mobileScenarioService.getSceniorOptForScenarioDtoList", userId, sessionId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getHomeDeviceList(Handler handler, String userId, String sessionId) throws ApiException {
        // Uses HomeDeviceCallback for the reply; like the other methods, it passes userId and
        // sessionId after the method name.
        RequestCallBack<String> requestCallBack = new HomeDeviceCallback(this, handler);
        try {
            sendRequest(requestCallBack, "mobileScenarioService.getHomeDeviceList", userId, sessionId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
