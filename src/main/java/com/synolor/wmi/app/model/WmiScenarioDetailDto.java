/*
 * Serializable holder for one step of a scenario: its own id, name and scenarioId, the device and
 * operation fields, a nested HerSeniorDeviceDto and an executeRes String. Its eight device and
 * operation fields carry the same names as those of WmiSeniorOptForScenarioDto, but nothing here
 * copies values between the two types. Every accessor passes its value through unchanged.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

/**
 * Things: 情景模式详细指令内容
 */
public class WmiScenarioDetailDto implements Serializable  {

	/**
	 * A fixed serialVersionUID keeps already serialized instances readable as long as the number
	 * is left as is; changing it makes those instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4505404884562232238L;
	
	private String id;		
	private String name;
	private String scenarioId;
	private String homeDeviceType;
	private String optType;
	private String seniorDeviceType;	 //高级概念设备类型
	/**
	 * This is created eagerly, so the getter is non-null unless null is set. When this object is
	 * serialized, the object held here must itself be Serializable, or writing fails with
	 * NotSerializableException.
	 */
	private HerSeniorDeviceDto seniorDeviceDto = new HerSeniorDeviceDto();
	private String seniorDeviceMac;		//高级概念设备mac地址
	private String remoteControlCode;   //遥控器指令编号
	private String optTypeName;			//操作类型名称
	private String homeDeviceName;   	//家居设备名称
	private String homeDeviceId;
	/**
	 * executeRes is a free String, and this class enforces no fixed set of values for it.
	 */
	private String executeRes;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScenarioId() {
		return scenarioId;
	}
	public void setScenarioId(String scenarioId) {
		this.scenarioId = scenarioId;
	}
	public String getHomeDeviceType() {
		return homeDeviceType;
	}
	public void setHomeDeviceType(String homeDeviceType) {
		this.homeDeviceType = homeDeviceType;
	}
	public String getOptType() {
		return optType;
	}
	public void setOptType(String optType) {
		this.optType = optType;
	}
	public String getSeniorDeviceType() {
		return seniorDeviceType;
	}
	public void setSeniorDeviceType(String seniorDeviceType) {
		this.seniorDeviceType = seniorDeviceType;
	}
	public HerSeniorDeviceDto getSeniorDeviceDto() {
		return seniorDeviceDto;
	}
	public void setSeniorDeviceDto(HerSeniorDeviceDto seniorDeviceDto) {
		this.seniorDeviceDto = seniorDeviceDto;
	}
	public String getSeniorDeviceMac() {
		return seniorDeviceMac;
	}
	public void setSeniorDeviceMac(String seniorDeviceMac) {
		this.seniorDeviceMac = seniorDeviceMac;
	}
	public String getRemoteControlCode() {
		return remoteControlCode;
	}
	public void setRemoteControlCode(String remoteControlCode) {
		this.remoteControlCode = remoteControlCode;
	}
	public String getOptTypeName() {
		return optTypeName;
	}
	public void setOptTypeName(String optTypeName) {
		this.optTypeName = optTypeName;
	}
	public String getHomeDeviceName() {
		return homeDeviceName;
	}
	public void setHomeDeviceName(String homeDeviceName) {
		this.homeDeviceName = homeDeviceName;
	}
	public String getHomeDeviceId() {
		return homeDeviceId;
	}
	public void setHomeDeviceId(String homeDeviceId) {
		this.homeDeviceId = homeDeviceId;
	}
	public String getExecuteRes() {
		return executeRes;
	}
	public void setExecuteRes(String executeRes) {
		this.executeRes = executeRes;
	}
	

	
	

}
