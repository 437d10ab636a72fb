/*
 * Declares two void switch calls, a listing and a rename. Each takes a Handler first and declares
 * ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * querySwitchList takes two strings and renameSwitch takes three.
 */
public interface FetchApi {
	
	void querySwitchList(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
	void renameSwitch(Handler handler,
            String empty,
            String empty2,
            String empty3
            ) throws ApiException;
}
