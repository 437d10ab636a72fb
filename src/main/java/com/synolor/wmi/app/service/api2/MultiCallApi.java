/*
 * Declares six void calls that share one parameter list: a Handler, then requestId,
 * multiRequestId, source and a fourth string named empty. Because the signatures are identical,
 * the method name is the only thing that selects a call. Swapping any two of the four strings
 * still compiles, so argument order has to be kept by hand.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface MultiCallApi {
	
	void switchUploadElec(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void switchCountMonthElec(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void deviceCountDayElec(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void deviceCountMonthElec(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void familyCountDayElec(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void familyCountMonthElec(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
}
