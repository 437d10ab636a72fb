/*
 * Holds one code entry as four String fields with getters and setters. The two id fields start as
 * empty strings, while codeIndex and data start null and need a null check until they are set.
 */
package com.synolor.wmi.app.model;

public class HerRemoteControlCodeDto {

	private String codeIndex;
	private String data;
	private String remoteControlId = "";
	private String homeDeviceId = "";
	
	public String getCodeIndex() {
		return codeIndex;
	}
	public void setCodeIndex(String codeIndex) {
		this.codeIndex = codeIndex;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getRemoteControlId() {
		return remoteControlId;
	}
	public void setRemoteControlId(String remoteControlId) {
		this.remoteControlId = remoteControlId;
	}
	public String getHomeDeviceId() {
		return homeDeviceId;
	}
	public void setHomeDeviceId(String homeDeviceId) {
		this.homeDeviceId = homeDeviceId;
	}
	
}
