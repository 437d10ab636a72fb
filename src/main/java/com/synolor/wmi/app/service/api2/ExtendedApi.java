/*
 * Declares overloaded invoke, query, update, delete and verify operations plus four fixed
 * two-string calls. All are void, take a Handler first and Strings after it, and declare
 * ApiException. Overloads differ only in how many strings they take, so the count at a call site
 * alone decides which one runs. A count with no matching overload fails to compile.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface ExtendedApi {

	void invoke(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;
	
	void invoke(Handler handler,
			String empty,
	        String empty2,
	        String empty3
	) throws ApiException;

	void invoke(Handler handler,
			String empty,
	        String empty2,
	        String empty3,
	        String empty4
	) throws ApiException;

	/**
	 * invoke jumps from four strings to thirteen, so any count from five to twelve, or from
	 * fourteen to seventeen, has no invoke overload.
	 */
	void invoke(Handler handler,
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
	        String empty13
	) throws ApiException;
	
	/**
	 * The eighteen-string form is the longest here. Since every slot is a String, an argument list
	 * shifted by one position still compiles and sends values to the wrong parameters.
	 */
	void invoke(Handler handler,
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
	        String empty16,
	        String empty17,
	        String empty18
	) throws ApiException;
	
	void query(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;
	
	void query(Handler handler,
			String empty,
	        String empty2,
	        String empty3
	) throws ApiException;
	
	void query(Handler handler,
			String empty,
	        String empty2,
	        String empty3,
	        String empty4
	) throws ApiException;
	
	void update(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;
	
	void update(Handler handler,
			String empty,
	        String empty2,
	        String empty3
	) throws ApiException;
	
	void update(Handler handler,
			String empty,
	        String empty2,
	        String empty3,
	        String empty4
	) throws ApiException;
	
	/**
	 * delete stops at three strings, while query and update go up to four.
	 */
	void delete(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;
	
	void delete(Handler handler,
			String empty,
	        String empty2,
	        String empty3
	) throws ApiException;
	
	void verify(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;
	
	void verify(Handler handler,
			String empty,
	        String empty2,
	        String empty3
	) throws ApiException;
	
	/**
	 * cancel, sync, validate and apply all share the two-string shape, so they are told apart only
	 * by name.
	 */
	void cancel(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;


	void sync(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;


	void validate(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;

	void apply(Handler handler,
			String empty,
	        String empty2
	) throws ApiException;


}
