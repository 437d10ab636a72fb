package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * loadC takes two strings and loadD takes three.
 */
public interface FetchApi {
	
	void loadC(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
	void loadD(Handler handler,
            String empty,
            String empty2,
            String empty3
            ) throws ApiException;
}
