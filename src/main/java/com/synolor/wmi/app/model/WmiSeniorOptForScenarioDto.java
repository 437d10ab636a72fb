/*
 * Serializable holder for one operation offered to a scenario: device type, remote control code,
 * device name, device type, mac address, operation type and its name, and device id. All are
 * Strings with pass-through accessors.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

/**
 * Things: 情景模式指令集信息类
 */
public class WmiSeniorOptForScenarioDto implements Serializable  {
	

	/**
	 * Kept fixed so serialized instances stay readable; changing it breaks deserializing objects
	 * written before the change.
	 */
	private static final long serialVersionUID = 7486118713547567278L;
	
	/**
	 * All fields are Strings, so serializing this object needs no other Serializable type, and any
	 * field may be null.
	 */
	private String seniorDeviceType;
	private String remoteControlCode;
	private String homeDeviceName;
	private String homeDeviceType;
	private String seniorDeviceMac;
	private String optType;
	private String optTypeName;
	/**
	 * homeDeviceId is text here, as in WmiScenarioDetailDto, so ids can move between the two types
	 * without conversion.
	 */
	private String homeDeviceId;
	
	
	public String getSeniorDeviceType() {
		return seniorDeviceType;
	}
	public void setSeniorDeviceType(String seniorDeviceType) {
		this.seniorDeviceType = seniorDeviceType;
	}
	public String getRemoteControlCode() {
		return remoteControlCode;
	}
	public void setRemoteControlCode(String remoteControlCode) {
		this.remoteControlCode = remoteControlCode;
	}
	public String getHomeDeviceName() {
		return homeDeviceName;
	}
	public void setHomeDeviceName(String homeDeviceName) {
		this.homeDeviceName = homeDeviceName;
	}
	public String getHomeDeviceType() {
		return homeDeviceType;
	}
	public void setHomeDeviceType(String homeDeviceType) {
		this.homeDeviceType = homeDeviceType;
	}
	public String getSeniorDeviceMac() {
		return seniorDeviceMac;
	}
	public void setSeniorDeviceMac(String seniorDeviceMac) {
		this.seniorDeviceMac = seniorDeviceMac;
	}
	public String getOptType() {
		return optType;
	}
	public void setOptType(String optType) {
		this.optType = optType;
	}
	public String getOptTypeName() {
		return optTypeName;
	}
	public void setOptTypeName(String optTypeName) {
		this.optTypeName = optTypeName;
	}
	public String getHomeDeviceId() {
		return homeDeviceId;
	}
	public void setHomeDeviceId(String homeDeviceId) {
		this.homeDeviceId = homeDeviceId;
	}
	

}
