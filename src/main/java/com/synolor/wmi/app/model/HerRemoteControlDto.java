/*
 * Remote control entry made of an id, name, download url and learning flag, all read-only strings.
 * isLearning is text, not a boolean.
 */
package com.synolor.wmi.app.model;

public class HerRemoteControlDto {

	private String id;
	private String name;
	private String downLoadUrl;
	private String isLearning;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getDownLoadUrl() {
		return downLoadUrl;
	}
	public String getIsLearning() {
		return isLearning;
	}
}
