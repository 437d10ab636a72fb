/*
 * Declares two void calls, a lookup by home device id and an edit of a remote-control code. Each
 * takes a Handler plus Strings and declares ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * getListByHomeDeviceId takes two strings and editRemoteControlCode four.
 */
public interface QueryApi {

	void getListByHomeDeviceId(Handler handler,
            String empty,
        	String empty2
            ) throws ApiException;
	
	void editRemoteControlCode(Handler handler,
            String empty,
        	String empty2,
        	String empty3,
        	String empty4
	) throws ApiException;
}
