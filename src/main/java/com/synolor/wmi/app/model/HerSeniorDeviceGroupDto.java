/*
 * Group number with its devices nested in a ClassAndSeniorDevice, reached by calling
 * getList().getList().
 */
package com.synolor.wmi.app.model;

public class HerSeniorDeviceGroupDto {

	private int groupType;
	private ClassAndSeniorDevice list;

	public int getGroupType() {
		return groupType;
	}
	public ClassAndSeniorDevice getList() {
		return list;
	}
}
