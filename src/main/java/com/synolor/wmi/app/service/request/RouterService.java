/*
 * Issues the energy router requests of the MultiParamApi contract through BaseService.sendRequest.
 * Each request goes under a mobileEnergyRouterService method name, with the string arguments
 * passed on in the order given. The methods return nothing. Each one builds a callback from this
 * service and the caller's Handler, and that callback calls back into this service's parseResult
 * and posts the outcome to the Handler. The Handler tells replies apart by what: 1203 device list,
 * 1201 getRouterCatcha, 1205 router detail, 1200 family router list, 1202 add, 1206 remove, 1207
 * serial lookup, 4 for an empty device list or family result, and 0 for failures.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.MultiParamApi;

public class RouterService extends BaseService implements MultiParamApi{

	public RouterService(String serviceUrl, String region, String apiVersion,
			int timeout_ms, int retry) {
		super(serviceUrl, region, apiVersion, timeout_ms, retry);
	}

	@Override
	public void queryUserDevices(Handler handler, String one) throws ApiException {
		UserDevicesCallback callback = new UserDevicesCallback(this, handler);
		// Encoding and JSON errors while sending are only printed, and the method returns
		// normally, so the caller sees no exception for them.
		try {
			// An ApiException from sendRequest is not caught here, so it reaches the caller.
			sendRequest(callback, "mobileEnergyRouterService.queryUserDevices",one);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getRouterCatcha(Handler handler, String one, String two)
			throws ApiException {
		RouterCatchaCallback callback = new RouterCatchaCallback(this, handler);
		try {
			sendRequest(callback, "mobileEnergyRouterService.getRouterCatcha",one,two);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void getFamilyRouterDetail(Handler handler, String one, String two)
			throws ApiException {
		FamilyRouterDetailCallback callback = new FamilyRouterDetailCallback(this, handler);
		try {
			sendRequest(callback, "mobileEnergyRouterService.getFamilyRouterDetail",one,two);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void getFamilyRouterList(Handler handler, String one, String two,
			String three) throws ApiException {
		// FamilyRouteCallback, unlike the router detail callback, sends what 4 when parseResult
		// returns null.
		FamilyRouteCallback callback = new FamilyRouteCallback(this, handler);
		try {
			sendRequest(callback, "mobileEnergyRouterService.getFamilyRouterList",one,two,three);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addRouter(Handler handler, String one, String two,
			String three, String four, String five, String six, String seven,
			String eight, String nine) throws ApiException {
		AddRouterCallback callback = new AddRouterCallback(this, handler);
		try {
			sendRequest(callback, "mobileEnergyRouterService.addRouter", one,two,three,four,five,six,seven,eight,nine);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void removeRouter(Handler handler, String one, String two,
			String three) throws ApiException {
		RemoveRouterCallback callback = new RemoveRouterCallback(this, handler);
		try {
			sendRequest(callback, "mobileEnergyRouterService.removeRouter", one, two, three);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getRouterDetailBySerialNo(Handler handler, String one, String two)
			throws ApiException {
		RouterBySerialCallback callback = new RouterBySerialCallback(this, handler);
		try {
			sendRequest(callback, "mobileEnergyRouterService.getRouterDetailBySerialNo",one,two);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
