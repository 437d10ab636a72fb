/*
 * Declares one void call, submitFeedback, which takes a Handler and six Strings and declares
 * ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface SingleApi {

	void submitFeedback(Handler handler,
			String empty,
        	String empty2,
        	String empty3,
        	String empty4,
        	String empty5,
        	String empty6
	) throws ApiException;
}
