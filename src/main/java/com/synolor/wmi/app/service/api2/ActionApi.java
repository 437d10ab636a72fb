package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * perform has forms with 1, 2, 3 and 8 strings. undo has only the two-string form.
 */
public interface ActionApi {

	void perform(Handler handler,
            String empty
            ) throws ApiException;
	
	void perform(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
	void perform(Handler handler,
			String empty,
            String empty2,
            String empty3
            ) throws ApiException;
	
	void perform(Handler handler,
			String empty,
            String empty2,
            String empty3,
            String empty4,
            String empty5,
            String empty6,
            String empty7,
            String empty8
            ) throws ApiException;
	
	void undo(Handler handler,
			String empty,
            String empty2
            ) throws ApiException;
	
}
