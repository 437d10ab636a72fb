/*
 * Issues the electricity statistics requests of the MultiCallApi contract through
 * BaseService.sendRequest. Each of the six methods pairs one remote method name under
 * evcpUpAndCountService with a callback object built from this service and the caller's Handler.
 * All six take the same four string arguments and pass them on in order. The methods themselves
 * return nothing.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.MultiCallApi;

/**
 * 用电统计多实现类
 */
public class ElecStatService extends BaseService implements MultiCallApi{

	public ElecStatService(String serviceUrl, String region, String apiVersion,
			int timeout_ms, int retry) {
		super(serviceUrl, region, apiVersion, timeout_ms, retry);
	}

	@Override
	public void switchUploadElec(Handler handler, String params5, String params6,
			String params7, String params8) throws ApiException {
		BoolCallback1401 callback = new BoolCallback1401(this, handler);
		try {
			// An ApiException from sendRequest is not caught here, so it reaches the caller.
			sendRequest(callback, "evcpUpAndCountService.switchUploadElec",params5,params6,params7,params8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void switchCountMonthElec(Handler handler, String params5, String params6,
			String params7, String params8) throws ApiException {
		// Same pattern as switchUploadElec. Only the callback class and the remote name differ
		// between the six methods.
		BooleanResultCallback1402 callback = new BooleanResultCallback1402(this, handler);
		try {
			sendRequest(callback, "evcpUpAndCountService.switchCountMonthElec",params5,params6,params7,params8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deviceCountDayElec(Handler handler, String params5, String params6,
			String params7, String params8) throws ApiException {
		ApiListCallback callback = new ApiListCallback(this, handler);
		try {
			sendRequest(callback, "evcpUpAndCountService.deviceCountDayElec",params5,params6,params7,params8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deviceCountMonthElec(Handler handler, String params5, String params6,
			String params7, String params8) throws ApiException {
		ListResponseCallback callback = new ListResponseCallback(this, handler);
		try {
			sendRequest(callback, "evcpUpAndCountService.deviceCountMonthElec",params5,params6,params7,params8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void familyCountDayElec(Handler handler, String params5, String params6,
			String params7, String params8) throws ApiException {
		UsageItemListCallback callback = new UsageItemListCallback(this, handler);
		try {
			sendRequest(callback, "evcpUpAndCountService.familyCountDayElec",params5,params6,params7,params8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void familyCountMonthElec(Handler handler, String params5, String params6,
			String params7, String params8) throws ApiException {
		UsageListCallback callback = new UsageListCallback(this, handler);
		try {
			sendRequest(callback, "evcpUpAndCountService.familyCountMonthElec",params5,params6,params7,params8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
