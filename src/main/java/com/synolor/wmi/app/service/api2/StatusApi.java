package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * Six operations share one four-string signature. Only the method name selects the operation, so a
 * mixed-up name still compiles.
 */
public interface StatusApi {
	
	void reportStatus(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void checkStatus(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void resetStatus(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void clearStatus(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void lockStatus(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void unlockStatus(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	
}
