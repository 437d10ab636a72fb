/*
 * Pairs a type string with a ClassAndList value; both fields have getters only.
 */
package com.synolor.wmi.app.model;

public class HomeDeviceType {

	private String type;
	private ClassAndList homeDeviceList;

	public String getType() {
		return type;
	}
	public ClassAndList getHomeDeviceList() {
		return homeDeviceList;
	}
}
