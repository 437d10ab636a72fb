/*
 * Pairs a name with a ClassAndCoder value; both fields are read-only through getters.
 */
package com.synolor.wmi.app.model;

public class SeniorTypeGroupDto {

	private String name;
	private ClassAndCoder codeList;

	public String getName() {
		return name;
	}
	public ClassAndCoder getCodeList() {
		return codeList;
	}
}
