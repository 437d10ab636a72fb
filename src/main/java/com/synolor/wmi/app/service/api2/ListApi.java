/*
 * Declares four void list calls, each taking an Android Handler first and only Strings after it,
 * and each declaring ApiException. listCount and listRecent share the two-string shape of the
 * short listItems.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface ListApi {

	void listItems(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	/**
	 * The sixteen-string listItems is the only other overload, so a call with three to fifteen
	 * strings matches no listItems.
	 */
	void listItems(Handler handler,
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
	
	void listCount(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	void listRecent(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
}
