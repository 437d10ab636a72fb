/*
 * Plain holder for one device's usage entry: electricity, device serial number and name, a time
 * and a javaClass String, all passed through getters and setters unchanged.
 */
package com.synolor.wmi.app.model;

/**
 * Things: 家居设备用电量信息类
 */
public class UsageItem {
	/**
	 * electricity and time are Strings, so any parsing into numbers or dates happens outside this
	 * class.
	 */
	private String electricity;
	private String homeDeviceSerialNo;
	private String homeDeviceName;
	private String javaClass;
	private String time;
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getJavaClass() {
		return javaClass;
	}
	public void setJavaClass(String javaClass) {
		this.javaClass = javaClass;
	}
	public String getElectricity() {
		return electricity;
	}
	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}
	public String getHomeDeviceSerialNo() {
		return homeDeviceSerialNo;
	}
	public void setHomeDeviceSerialNo(String homeDeviceSerialNo) {
		this.homeDeviceSerialNo = homeDeviceSerialNo;
	}
	public String getHomeDeviceName() {
		return homeDeviceName;
	}
	public void setHomeDeviceName(String homeDeviceName) {
		this.homeDeviceName = homeDeviceName;
	}
	 
	

}
