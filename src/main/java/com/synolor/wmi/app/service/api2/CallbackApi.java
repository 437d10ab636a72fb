/*
 * Declares a single call, invoke, that receives only a Handler and may throw ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface CallbackApi {
	
	void invoke(Handler handler) throws ApiException;
}
