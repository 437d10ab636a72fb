/*
 * Serializable user profile: mobile has only a getter and photo only a setter. sex and userName
 * can be both read and set.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class UserLoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String sex;
	private String userName;
	private String photo;

	public String getMobile() {
		return mobile;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
