/*
 * Declares four void payment-related calls. Each starts with an Android Handler, passes only
 * Strings after it and declares ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * getUserFamilyAccount, queryPayList and queryPaymentAmount take one to three strings. pay takes four.
 */
public interface PaymentApi {

	void getUserFamilyAccount(Handler handler,
            String empty
            ) throws ApiException;
	
	void queryPayList(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	void queryPaymentAmount(Handler handler,
            String empty,
            String empty2,
            String empty3
            ) throws ApiException;
	
	/**
	 * pay is the only method with four strings.
	 */
	void pay(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
}
