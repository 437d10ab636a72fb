/*
 * Wraps a list of CoderDto, which is exposed only through a getter.
 */
package com.synolor.wmi.app.model;

import java.util.List;

public class ClassAndCoder {

	private List<CoderDto> list;

	public List<CoderDto> getList() {
		return list;
	}
}
