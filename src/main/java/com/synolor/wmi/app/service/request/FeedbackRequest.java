/*
 * Submits user feedback through BaseService.send under the remote method name
 * mobileFeedBackService.feedBack. The title, message, application, model, name and mobile number
 * are passed in that order. A FeedbackCallback bound to this service and the caller's Handler
 * delivers the outcome as code 1600 or 0.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.SingleApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class FeedbackRequest extends BaseService implements SingleApi{
	public FeedbackRequest(String domain, String appId, String secret,
						   int maxRequestRetry, int connectTimeOut) {
		super(domain, appId, secret, maxRequestRetry, connectTimeOut);
	}



	@Override
	public void submitFeedback(Handler handler, String title, String msg, String applicate, String model, String name, String mobileNo) throws ApiException {
		// The callback is given this service so it can use the inherited parseResult on the reply.
		FeedbackCallback callback=new FeedbackCallback(this, handler);
		try {
			this.send(callback, "mobileFeedBackService.feedBack", title, msg,
					applicate, model, name,mobileNo);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
