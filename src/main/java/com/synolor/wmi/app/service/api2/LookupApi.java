package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * loadA and loadB take the same two strings.
 */
public interface LookupApi {
	
	void loadA(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
	void loadB(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
}
