/*
 * Read-only set of five strings: content, family id, router serial number, switch number and type.
 * Each has a getter and no setter.
 */
package com.synolor.wmi.app.model;

public class WarnData {

	private String content;
	private String familyId;
	private String routerSerialNo;
	private String switchNo;
	private String type;

	public String getContent() {
		return content;
	}
	public String getFamilyId() {
		return familyId;
	}
	public String getRouterSerialNo() {
		return routerSerialNo;
	}
	public String getSwitchNo() {
		return switchNo;
	}
	public String getType() {
		return type;
	}
}
