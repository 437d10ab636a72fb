package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * Each method takes a Handler and then one to nine strings. Results can only come back through the
 * Handler.
 */
public interface MultiParamApi {

	void invokeOne(Handler handler,
					String empty
	) throws ApiException;
	
	void invokeTwo(Handler handler,
					String empty,
	        		String empty2
	) throws ApiException;
	
	void invokeThree(Handler handler,
					String empty,
	        		String empty2,
	        		String empty3
	) throws ApiException;
	
	
	/**
	 * invokeMany takes nine strings in a fixed order. Two swapped arguments still compile, because
	 * all of them are Strings.
	 */
	void invokeMany(Handler handler,
					String empty,
	        		String empty2,
	        		String empty3,
	        		String empty4,
	        		String empty5,
	        		String empty6,
	        		String empty7,
	        		String empty8,
	        		String empty9
	) throws ApiException;
	
	
	void submitTwo(Handler handler,
					String empty,
	        		String empty2
	) throws ApiException;
	
	void submitThree(Handler handler,
					String empty,
	        		String empty2,
	        		String empty3
	) throws ApiException;
	
	void fetchTwo(Handler handler,
					String empty,
	        		String empty2
	) throws ApiException;
	
	
}
