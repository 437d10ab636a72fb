package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * queryPowerUpEvents and queryUpgradeEvents take the same four strings, so a call switches between them by name alone.
 */
public interface PairApi {
	
	void queryPowerUpEvents(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
			) throws ApiException;
	
	
	void queryUpgradeEvents(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
}
