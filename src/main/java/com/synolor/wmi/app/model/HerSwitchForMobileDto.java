/*
 * Serializable, read-only switch record: id, number, name, main flag, model, manufacturer, and
 * rated current and voltage.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class HerSwitchForMobileDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String switchId;
	private String switchNo;
	private String name;
	/**
	 * isMain is a String, so it has to be compared as text rather than tested as a boolean.
	 */
	private String isMain;
	private String model;
	private String manufacturer;
	/**
	 * The ratings are strings and must be parsed before any arithmetic.
	 */
	private String ratedCurrent;
	private String ratedVoltage;

	public String getSwitchId() {
		return switchId;
	}
	public String getSwitchNo() {
		return switchNo;
	}
	public String getName() {
		return name;
	}
	public String getIsMain() {
		return isMain;
	}
	public String getModel() {
		return model;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getRatedCurrent() {
		return ratedCurrent;
	}
	public String getRatedVoltage() {
		return ratedVoltage;
	}
}
