/*
 * Declares the command operations a device service offers. Each takes a Handler and a device
 * identifier and differs only in how many string arguments go with the command, and any of them
 * may throw ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface DeviceCommands {

	public void sendCommand(Handler handler,String deviceId) throws ApiException;
	
	public void sendCommandWithThreeArgs(Handler handler,String deviceId, String drive, String speed) throws ApiException;

	public void sendCommandWithFourArgs(Handler handler,String deviceId, String drive, String speed, String coredrive) throws ApiException;

	public void sendCommandWithSevenArgs(Handler handler, String deviceId, String deviceKey, String state, String speed, String timer, String minute, String linkage) throws ApiException;

	/**
	 * Unlike the methods above, this one takes the device, a key and a message.
	 */
	void sendCommandAlternate(Handler handler, String device, String key, String message) throws ApiException;
}
