/*
 * Carries one event's identifiers and times as Strings through getters and setters, with no
 * checks. The two time fields hold already-formatted text, so no date parsing happens here, and
 * every field is null until it is set.
 */
package com.synolor.wmi.app.model;

public class EventPowerUpDto {

	private String id;
	private String routerSerialNo;
	private String createDateStr;
	private String happenTimeStr;
	private String userName;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRouterSerialNo() {
		return routerSerialNo;
	}
	public void setRouterSerialNo(String routerSerialNo) {
		this.routerSerialNo = routerSerialNo;
	}
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}
	public String getHappenTimeStr() {
		return happenTimeStr;
	}
	public void setHappenTimeStr(String happenTimeStr) {
		this.happenTimeStr = happenTimeStr;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
