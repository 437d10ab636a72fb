/*
 * Serializable device record that TldApplication holds as seniorDevice and as
 * currentInfraredDevice. The name, id and key have setters for updates in place. Every other field
 * can only be read through its getter.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class HerSeniorDeviceDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String seniorDeviceId;
	private String mac;
	private String name;
	/**
	 * The primitive fields (type, id, password, subdevice, lantime and lock) read 0 or false when
	 * never set, and are never null.
	 */
	private int type;
	private int id;
	private String key;
	/**
	 * password is held as a long number, not as text.
	 */
	private long password;
	private int subdevice;
	private int lantime;
	private String lanaddr;
	private boolean lock;
	private String model;
	private String category;
	private String company;

	public String getSeniorDeviceId() {
		return seniorDeviceId;
	}
	public String getMac() {
		return mac;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public long getPassword() {
		return password;
	}
	public int getSubdevice() {
		return subdevice;
	}
	public int getLantime() {
		return lantime;
	}
	public String getLanaddr() {
		return lanaddr;
	}
	public boolean isLock() {
		return lock;
	}
	public String getModel() {
		return model;
	}
	public String getCategory() {
		return category;
	}
	public String getCompany() {
		return company;
	}
}
