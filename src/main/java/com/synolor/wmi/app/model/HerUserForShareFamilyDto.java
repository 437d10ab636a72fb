/*
 * Read-only holder of a user's id, name and photo strings; it has no setters, so nothing in this
 * class fills the fields.
 */
package com.synolor.wmi.app.model;

public class HerUserForShareFamilyDto {

	private String id;
	private String userName;
	private String photo;

	public String getId() {
		return id;
	}
	public String getUserName() {
		return userName;
	}
	public String getPhoto() {
		return photo;
	}
}
