package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * The query variants differ by name rather than overload: queryOne to queryThree take one to three
 * strings. pay takes four.
 */
public interface PaymentApi {

	void queryOne(Handler handler,
            String empty
            ) throws ApiException;
	
	void queryTwo(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	void queryThree(Handler handler,
            String empty,
            String empty2,
            String empty3
            ) throws ApiException;
	
	void pay(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
}
