/*
 * Plain holder for one device status reading: identity fields (main flag, meter number, device id,
 * router serial number), measured values and fault flags, all kept as Strings with pass-through
 * getters and setters. Nothing is parsed or checked here, so turning a value into a number or a
 * boolean is left to whoever reads it.
 */
package com.synolor.wmi.app.model;

/**
 * Things: 状态内容
 */
public class StateData {
	/**
	 * The main flag is a String, not a boolean, so a reader must compare its text; null means it
	 * was never set.
	 */
	private String isMain;
	/**
	 * meterNo and meterNum are separate fields with separate accessors; setting one does not touch
	 * the other.
	 */
	private String meterNo;
	private String deviceId;
	private String routerSerialNo;
	private String temperature;
	private String power;
	/**
	 * The fields from underVoltage to leakageElectric are Strings, and this class enforces no
	 * fixed set of values for them.
	 */
	private String underVoltage;
	private String overVoltage;
	private String openCircuit;
	private String overLoad;
	private String leakageElectric;
	private String switchStatus;
	/**
	 * Measurements such as voltage and current are stored as text, so their units and number
	 * format are whatever the setter received.
	 */
	private String voltage;
	private String current;
	private String meterNum;
	private String leakageCurrent;
	public String getIsMain() {
		return isMain;
	}
	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}
	public String getMeterNo() {
		return meterNo;
	}
	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getRouterSerialNo() {
		return routerSerialNo;
	}
	public void setRouterSerialNo(String routerSerialNo) {
		this.routerSerialNo = routerSerialNo;
	}
	public String getUnderVoltage() {
		return underVoltage;
	}
	public void setUnderVoltage(String underVoltage) {
		this.underVoltage = underVoltage;
	}
	public String getOverVoltage() {
		return overVoltage;
	}
	public void setOverVoltage(String overVoltage) {
		this.overVoltage = overVoltage;
	}
	public String getOpenCircuit() {
		return openCircuit;
	}
	public void setOpenCircuit(String openCircuit) {
		this.openCircuit = openCircuit;
	}
	public String getOverLoad() {
		return overLoad;
	}
	public void setOverLoad(String overLoad) {
		this.overLoad = overLoad;
	}
	public String getLeakageElectric() {
		return leakageElectric;
	}
	public void setLeakageElectric(String leakageElectric) {
		this.leakageElectric = leakageElectric;
	}
	public String getSwitchStatus() {
		return switchStatus;
	}
	public void setSwitchStatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}
	public String getVoltage() {
		return voltage;
	}
	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}
	public String getCurrent() {
		return current;
	}
	public void setCurrent(String current) {
		this.current = current;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getMeterNum() {
		return meterNum;
	}
	public void setMeterNum(String meterNum) {
		this.meterNum = meterNum;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getLeakageCurrent() {
		return leakageCurrent;
	}
	public void setLeakageCurrent(String leakageCurrent) {
		this.leakageCurrent = leakageCurrent;
	}
	 
	
	

}
