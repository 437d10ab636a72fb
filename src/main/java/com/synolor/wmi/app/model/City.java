/*
 * Immutable pair of a display name and its pinyi string, both fixed by the constructor.
 */
package com.synolor.wmi.app.model;

public class City {

	private String name;
	private String pinyi;

	public City(String name, String pinyi) {
		this.name = name;
		this.pinyi = pinyi;
	}

	public String getName() {
		return name;
	}
	public String getPinyi() {
		return pinyi;
	}
}
