/*
 * Wraps a HerSeniorDeviceDto list. HerSeniorDeviceGroupDto nests one of these per group.
 */
package com.synolor.wmi.app.model;

import java.util.List;

public class ClassAndSeniorDevice {

	private List<HerSeniorDeviceDto> list;

	public List<HerSeniorDeviceDto> getList() {
		return list;
	}
}
