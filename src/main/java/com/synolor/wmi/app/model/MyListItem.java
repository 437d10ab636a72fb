/*
 * Mutable pair of a display name and a pcode string, each with a getter and a setter.
 */
package com.synolor.wmi.app.model;

public class MyListItem {

	private String name;
	private String pcode;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
