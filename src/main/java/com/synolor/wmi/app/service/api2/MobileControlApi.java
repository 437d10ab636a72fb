package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * setSwitch documents its fifth argument as status. SwitchService names it boxId and sends it
 * unchanged.
 */
public interface MobileControlApi {

	/**
	 * 设置开关
	 * @param requestId
	 * @param userId
	 * @param deviceId
	 * @param status
	 */
	void setSwitch(Handler handler,
					String requestId,
					String userId,
					String deviceId,
					String status
	) throws ApiException;
	

	/**
	 * 查询开关状态
	 * @param requestId
	 * @param deviceId
	 */
	void querySwitchStatus(Handler handler,
					String requestId,
					String deviceId
	) throws ApiException;
}
