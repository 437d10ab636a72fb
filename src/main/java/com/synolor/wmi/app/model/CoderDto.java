/*
 * Serializable pair of a code and a name with getters only. Both stay null unless filled by
 * deserialization or reflection.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class CoderDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
}
