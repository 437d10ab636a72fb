/*
 * Maps fan data to a database row through xUtils annotations, keyed on homeDeviceId, with a name
 * column and nine String fields named after buttons. Each field is read and written through a
 * plain getter and setter. Unlike RmAcData, this class is not Serializable.
 */
package com.synolor.wmi.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "RmFanData")
public class RmFanData {

	/**
	 * The primary key is the device id itself, so each homeDeviceId names at most one row.
	 */
	@Id
	private String homeDeviceId;
	/**
	 * btn_fan_power and btn_fan_power1 are separate values, and setting one does not change the
	 * other.
	 */
	private String btn_fan_power;

	private String btn_fan_power1;
	/**
	 * The six numbered fields are independent slots with no ordering or count check; a seventh
	 * would need its own field and accessors.
	 */
	private String btn_fan_number1;
	private String btn_time;
	private String btn_fan_number2;
	private String btn_fan_number3;
	private String btn_fan_number4;
	private String btn_fan_number5;
	private String btn_fan_number6;

	// 风扇名
	@Column(column ="name")
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHomeDeviceId() {
		return homeDeviceId;
	}

	public void setHomeDeviceId(String homeDeviceId) {
		this.homeDeviceId = homeDeviceId;
	}
	/**
	 * The getter and setter for btn_fan_power sit on either side of the btn_fan_power1 pair; their
	 * order has no effect.
	 */
	public String getBtn_fan_power() {
		return btn_fan_power;
	}

	public String getBtn_fan_power1() {
		return btn_fan_power1;
	}

	public void setBtn_fan_power1(String btn_fan_power1) {
		this.btn_fan_power1 = btn_fan_power1;
	}

	public void setBtn_fan_power(String btn_fan_power) {
		this.btn_fan_power = btn_fan_power;
	}

	public String getBtn_fan_number1() {
		return btn_fan_number1;
	}

	public void setBtn_fan_number1(String btn_fan_number1) {
		this.btn_fan_number1 = btn_fan_number1;
	}

	public String getBtn_fan_number2() {
		return btn_fan_number2;
	}

	public void setBtn_fan_number2(String btn_fan_number2) {
		this.btn_fan_number2 = btn_fan_number2;
	}

	public String getBtn_fan_number3() {
		return btn_fan_number3;
	}

	public void setBtn_fan_number3(String btn_fan_number3) {
		this.btn_fan_number3 = btn_fan_number3;
	}

	public String getBtn_fan_number4() {
		return btn_fan_number4;
	}

	public void setBtn_fan_number4(String btn_fan_number4) {
		this.btn_fan_number4 = btn_fan_number4;
	}

	public String getBtn_fan_number5() {
		return btn_fan_number5;
	}

	public void setBtn_fan_number5(String btn_fan_number5) {
		this.btn_fan_number5 = btn_fan_number5;
	}

	public String getBtn_fan_number6() {
		return btn_fan_number6;
	}

	public void setBtn_fan_number6(String btn_fan_number6) {
		this.btn_fan_number6 = btn_fan_number6;
	}

	public String getBtn_time() {
		return btn_time;
	}

	public void setBtn_time(String btn_time) {
		this.btn_time = btn_time;
	}

}
