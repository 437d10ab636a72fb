/*
 * Read-only description of an energy router: serial number, model, manufacturer, version and
 * device IP, all kept as strings.
 */
package com.synolor.wmi.app.model;

public class HerEnergyRouterForMobileDto {

	private String serialNo;
	private String model;
	private String manufacturer;
	private String version;
	private String deviceIp;
	/**
	 * numSubrootbox is a String like the rest, so any arithmetic on it needs parsing first.
	 */
	private String numSubrootbox;

	public String getSerialNo() {
		return serialNo;
	}
	public String getModel() {
		return model;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getVersion() {
		return version;
	}
	public String getDeviceIp() {
		return deviceIp;
	}
	public String getNumSubrootbox() {
		return numSubrootbox;
	}
}
