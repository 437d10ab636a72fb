/*
 * Declares four void fetch calls keyed by a requestId. fetchBrands and fetchAttributes also take a
 * deviceTypeId, while fetchTypes and fetchAttributesByType take only the requestId.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface DeviceParamApi {

	void fetchTypes(Handler handler,
					String requestId
	) throws ApiException;
	
	void fetchBrands(Handler handler,
					String requestId,
					String deviceTypeId
	) throws ApiException;
	
	void fetchAttributesByType(Handler handler,
					String requestId
	) throws ApiException;
	
	void fetchAttributes(Handler handler,
					String requestId,
					String deviceTypeId
	) throws ApiException;
}
