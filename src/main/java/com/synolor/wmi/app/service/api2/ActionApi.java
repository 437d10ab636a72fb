/*
 * Declares five remote-control operations. Each is void, takes an Android Handler first and
 * declares ApiException, so no result can come back to the caller as a return value.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * getRemoteControlList takes 1 string, getRemoteDetail 3, editRemoteControl 8, the others 2.
 */
public interface ActionApi {

	void getRemoteControlList(Handler handler,
            String empty
            ) throws ApiException;
	
	void removeRemoteControl(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
	void getRemoteDetail(Handler handler,
			String empty,
            String empty2,
            String empty3
            ) throws ApiException;
	
	/**
	 * All eight trailing parameters are Strings, so the compiler cannot catch two arguments passed
	 * in the wrong order; only their position decides where each one lands.
	 */
	void editRemoteControl(Handler handler,
			String empty,
            String empty2,
            String empty3,
            String empty4,
            String empty5,
            String empty6,
            String empty7,
            String empty8
            ) throws ApiException;
	
	void updateRemoteControlStatus(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
}
