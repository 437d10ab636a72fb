/*
 * Both lookups are void, start with an Android Handler and declare ApiException, so neither can
 * hand a result back as a return value.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * getSeniorList and getAllSeniorList take the same two strings.
 */
public interface LookupApi {
	
	void getSeniorList(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
	void getAllSeniorList(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
}
