/*
 * Contract for sending one command with a device id, key, state and port, with results going
 * through a Handler.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface SingleCommand {

	public void sendCommand(final Handler handler,String deviceId,String deviceKey, String state, String port) throws ApiException;
}
