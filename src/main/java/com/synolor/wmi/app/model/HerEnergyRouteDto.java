/*
 * Groups a name, a serial number, family fields, a ClassAndSwitch, a ClassAndList and two
 * consumption strings behind plain getters and setters. It is Serializable, so both nested objects
 * are written into any serialized form.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class HerEnergyRouteDto implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to an empty string, so getName returns null only if null is set explicitly.
	 */
	private String name = "";
	private String routerSerialNo;
	private String familyId;
	private String familyName;
	/**
	 * Serialized together with its owner, as homeDeviceList is, so its class must be Serializable
	 * for writeObject to succeed.
	 */
	private ClassAndSwitch switchList;
	private String curMonthElec;



	private ClassAndList homeDeviceList;
	/**
	 * Starts as "0" while curMonthElec starts null, so callers reading both must handle two
	 * different defaults.
	 */
	private String curTodayElec = "0";

	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRouterSerialNo() {
		return routerSerialNo;
	}
	public void setRouterSerialNo(String routerSerialNo) {
		this.routerSerialNo = routerSerialNo;
	}
	public String getFamilyId() {
		return familyId;
	}
	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}
	public String getFamilyName() {
		return familyName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public ClassAndSwitch getSwitchList() {
		return switchList;
	}
	public void setSwitchList(ClassAndSwitch switchList) {
		this.switchList = switchList;
	}
	public String getCurMonthElec() {
		return curMonthElec;
	}
	public void setCurMonthElec(String curMonthElec) {
		this.curMonthElec = curMonthElec;
	}
	public ClassAndList getHomeDeviceList() {
		return homeDeviceList;
	}
	public void setHomeDeviceList(ClassAndList homeDeviceList) {
		this.homeDeviceList = homeDeviceList;
	}
	public String getCurTodayElec() {
		return curTodayElec;
	}
	public void setCurTodayElec(String curTodayElec) {
		this.curTodayElec = curTodayElec;
	}
}
