/*
 * Declares three void device-parameter reads, each taking a Handler and a requestId.
 * DeviceParamService implements them by handing each read to a matching callback, and that
 * callback carries the outcome to the Handler.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface DeviceQueryApi {

	/**
	 * 读取设备类型列表
	 */
	void getDeviceTypes(Handler handler,
					String requestId
	) throws ApiException;
	
	
	/**
	 * 读取设备品牌列表
	 */
	void getDeviceBrands(Handler handler,
					String requestId,
					String typeId
	) throws ApiException;
	
	/**
	 * 读取设备属性列表
	 */
	void getDeviceAttributes(Handler handler,
					String requestId,
					String typeId
	) throws ApiException;
}
