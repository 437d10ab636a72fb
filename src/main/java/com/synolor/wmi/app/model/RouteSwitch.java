/*
 * Plain holder for one switch record: a String name, main flag, number and id, plus a nested
 * ClassAndList of home devices; every accessor passes its value through unchanged.
 */
package com.synolor.wmi.app.model;

/**
 * Things: 定制家居设备实体类
 */
public class RouteSwitch {
	 private String name;
	 private String isMain;
	 private String switchNo;  
	/**
	 * This starts null, so callers must set it before reading through it.
	 */
	private ClassAndList homeDeviceList;
	private String switchId;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsMain() {
		return isMain;
	}
	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}
	public String getSwitchNo() {
		return switchNo;
	}
	public void setSwitchNo(String switchNo) {
		this.switchNo = switchNo;
	}
	public ClassAndList getHomeDeviceList() {
		return homeDeviceList;
	}
	public void setHomeDeviceList(ClassAndList homeDeviceList) {
		this.homeDeviceList = homeDeviceList;
	}
	public String getSwitchId() {
		return switchId;
	}
	public void setSwitchId(String switchId) {
		this.switchId = switchId;
	}  
	 
	

}
