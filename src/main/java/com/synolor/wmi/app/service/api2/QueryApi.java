package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * find takes either two or four strings.
 */
public interface QueryApi {

	void find(Handler handler,
            String empty,
        	String empty2
            ) throws ApiException;
	
	void find(Handler handler,
            String empty,
        	String empty2,
        	String empty3,
        	String empty4
	) throws ApiException;
}
