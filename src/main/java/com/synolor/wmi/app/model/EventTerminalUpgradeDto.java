/*
 * Carries one upgrade event as String fields with paired getters and setters and no validation;
 * every field starts null.
 */
package com.synolor.wmi.app.model;

public class EventTerminalUpgradeDto {

	private String id;
	private String routerSerialNo;
	/**
	 * Plain text, so any meaning of its values is decided by callers.
	 */
	private String flag;
	/**
	 * Old and new versions are stored as text, and String comparison works on characters rather
	 * than version numbers, so "10" sorts before "9".
	 */
	private String oldSoftVer;
	private String newSoftVer;
	/**
	 * Both time fields hold preformatted text and are never parsed here.
	 */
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
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getOldSoftVer() {
		return oldSoftVer;
	}
	public void setOldSoftVer(String oldSoftVer) {
		this.oldSoftVer = oldSoftVer;
	}
	public String getNewSoftVer() {
		return newSoftVer;
	}
	public void setNewSoftVer(String newSoftVer) {
		this.newSoftVer = newSoftVer;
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
