/*
 * Declares record calls that take a Handler first and Strings after it. All are void and declare
 * ApiException. getRecord and removeRecord share the two-string shape of the short addRecord.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface RecordApi {
	
	void addRecord(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	/**
	 * The sixteen-string addRecord is the only longer form, so three to fifteen strings match no
	 * addRecord overload.
	 */
	void addRecord(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4,
            String empty5,
            String empty6,
            String empty7,
            String empty8,
            String empty9,
            String empty10,
            String empty11,
            String empty12,
            String empty13,
            String empty14,
            String empty15,
            String empty16
            ) throws ApiException;
	
	void getRecord(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	void removeRecord(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
}
