/*
 * Groups overloaded submit, query, update and remove calls with single check and cancel calls. All
 * are void, each takes a Handler first and only Strings after it, and each declares ApiException.
 * Because every parameter after the Handler is a String, the compiler picks an overload purely by
 * how many strings a call passes.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface BulkApi {
	
	void submit(Handler handler,
			String empty
	) throws ApiException;
	
	void submit(Handler handler,
			String empty,
			String empty2
	) throws ApiException;
	
	void submit(Handler handler,
			String empty,
			String empty2,
			String empty3
	) throws ApiException;
	
	void submit(Handler handler,
			String empty,
			String empty2,
			String empty3,
			String empty4
	) throws ApiException;
	
	/**
	 * No submit takes five strings, because the overloads jump from four to six. A five-string
	 * call does not compile, and passing one more string, even null, selects this six-string form.
	 */
	void submit(Handler handler,
			String empty,
			String empty2,
			String empty3,
			String empty4,
			String empty5,
			String empty6
	) throws ApiException;
	
	void submit(Handler handler,
			String empty,
			String empty2,
			String empty3,
			String empty4,
			String empty5,
			String empty6,
			String empty7,
			String empty8
	) throws ApiException;
	
	/**
	 * The twelve-string form is the widest submit, so a call with more than twelve strings matches
	 * no overload.
	 */
	void submit(Handler handler,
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
			String empty12
	) throws ApiException;
	
	/**
	 * query has one overload for each count from one to four strings.
	 */
	void query(Handler handler,
            String empty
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
	
	void remove(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	/**
	 * remove has only two-string and four-string forms, so a three-string call matches neither.
	 */
	void remove(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void check(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
	
	void cancel(Handler handler,
            String empty,
            String empty2
            ) throws ApiException;
}
