/*
 * Holds one record of readings and identifiers as plain fields, with one getter and one setter per
 * field and no logic between them. Readings are kept as Strings, so any arithmetic or comparison
 * is left to callers. The setters accept any value, including null.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class AirSwitchItem implements Serializable {

	/**
	 * Fixed, so serialized instances stay readable after recompiling as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 4549213879310790272L;

	private String totalElec;
	private String hightElec;
	private String lowElec;
	private String avgElec;
	/**
	 * A String rather than a boolean, so callers must compare its text.
	 */
	private String isMain;
	/**
	 * Primitive, so it reads 0 until setId is called.
	 */
	private int id;
	private String name;
	private String javaClass;
	/**
	 * Serializing this object also serializes the referenced ClassAndList, so that class must be
	 * Serializable as well.
	 */
	private ClassAndList homeDeviceList;
	private String switchId;
	private String temperature;
	private String switchNo;
	//当天用电量
	private String curTodayElec = "0";

	public String getCurTodayElec() {
		return curTodayElec;
	}
	public void setCurTodayElec(String curTodayElec) {
		this.curTodayElec = curTodayElec;
	}
	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvgElec() {
		return avgElec;
	}

	public void setAvgElec(String avgElec) {
		this.avgElec = avgElec;
	}

	public String getLowElec() {
		return lowElec;
	}

	public void setLowElec(String lowElec) {
		this.lowElec = lowElec;
	}

	public String getTotalElec() {
		return totalElec;
	}

	public void setTotalElec(String totalElec) {
		this.totalElec = totalElec;
	}

	public String getHightElec() {
		return hightElec;
	}

	public void setHightElec(String hightElec) {
		this.hightElec = hightElec;
	}



	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJavaClass() {
		return javaClass;
	}

	public void setJavaClass(String javaClass) {
		this.javaClass = javaClass;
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
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getSwitchNo() {
		return switchNo;
	}
	public void setSwitchNo(String switchNo) {
		this.switchNo = switchNo;
	}
	
	
}
