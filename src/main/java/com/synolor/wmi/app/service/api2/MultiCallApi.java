package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * All six calls share one signature: the Handler, then requestId, multiRequestId, source and a
 * fourth string. They return void, so any result has to arrive through the Handler.
 */
public interface MultiCallApi {
	
	void callA(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void callB(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void callC(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void callD(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void callE(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
	
	void callF(Handler handler,
			String requestId,
      		String multiRequestId,
      		String source,
      		String empty
	) throws ApiException;
}
