/*
 * Serializable record of one home device: its id, name, type and colour, the MAC addresses and
 * names of a linked infrared unit and plug, a serial number, brand, brand name, model, short name,
 * and a switch id and name. Each field is a String that starts as null. Most fields have both a
 * getter and a setter. homeDeviceId, color, switchName and typeName have getters only, so code
 * using this class can read them but cannot set them through it.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class HomeDevice implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes instances serialized with the old
	 * value fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	private String homeDeviceId;
	private String name;
	private String type;
	private String color;
	private String infraredMac;
	private String plugMac;
	private String homeDeviceSerialNo;
	private String brand;
	private String brandName;
	private String model;
	private String shortName;
	private String switchId;
	private String switchName;
	private String typeName;
	private String infraredName;
	private String plugName;

	/**
	 * Has no setter, so an instance built in code keeps a null id.
	 */
	public String getHomeDeviceId() {
		return homeDeviceId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getColor() {
		return color;
	}
	public String getInfraredMac() {
		return infraredMac;
	}
	public void setInfraredMac(String infraredMac) {
		this.infraredMac = infraredMac;
	}
	public String getPlugMac() {
		return plugMac;
	}
	public void setPlugMac(String plugMac) {
		this.plugMac = plugMac;
	}
	public String getHomeDeviceSerialNo() {
		return homeDeviceSerialNo;
	}
	public void setHomeDeviceSerialNo(String homeDeviceSerialNo) {
		this.homeDeviceSerialNo = homeDeviceSerialNo;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getSwitchId() {
		return switchId;
	}
	public void setSwitchId(String switchId) {
		this.switchId = switchId;
	}
	public String getSwitchName() {
		return switchName;
	}
	/**
	 * typeName is separate from type and is read-only here; setType does not change it.
	 */
	public String getTypeName() {
		return typeName;
	}
	public String getInfraredName() {
		return infraredName;
	}
	public void setInfraredName(String infraredName) {
		this.infraredName = infraredName;
	}
	public String getPlugName() {
		return plugName;
	}
	public void setPlugName(String plugName) {
		this.plugName = plugName;
	}
}
