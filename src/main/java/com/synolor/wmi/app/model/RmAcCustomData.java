/*
 * Maps per-device air-conditioner settings to a database row through xUtils annotations:
 * homeDeviceId is the key, name and four integer lists have named columns, and fifteen further
 * String fields are named after buttons. Accessors only pass references in and out, so a list that
 * is read through a getter and then changed also changes the stored object.
 */
package com.synolor.wmi.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * Declares the table name RmAcData, the same name the RmAcData class gives its table. This class
 * keys rows on homeDeviceId, while RmAcData keys them on an int id and adds cloudurl and other
 * fields.
 */
@Table(name = "RmAcData")
public class RmAcCustomData {

	/**
	 * The String homeDeviceId is the primary key, so each device id names at most one row.
	 */
	@Id
	private String homeDeviceId;

	// 空调名
	@Column(column ="name")
	String name;

	//温度
	@Column(column ="temperature")
	List<Integer> temperature;
	//状态
	@Column(column ="status")
	List<Integer> status;
	//模式
	@Column(column ="mode")
	List<Integer> mode;
	//风速
	@Column(column ="windspeed")
	List<Integer> windspeed;

	/**
	 * These first six button fields match six in RmAcData by name; their values are text that this
	 * class never reads or changes.
	 */
	private String btn_ac_power;
	private String btn_ac_tem_add;
	private String btn_ac_tem_reduce;
	private String btn_ac_fan_add;
	private String btn_ac_fan_reduce;
	private String btn_ac_mode;


	/**
	 * btn_ac_power1 is a separate field from btn_ac_power, so setting one leaves the other
	 * untouched.
	 */
	private String btn_ac_power1;
	/**
	 * btn_time has no counterpart in RmAcData, though RmFanData has a field with the same name.
	 */
	private String btn_time;
	private String btn_ac_automatic;
	private String btn_ac_cooling;
	private String btn_ac_dehumidification;
	private String btn_ac_heating;
	private String btn_ac_aeration;
	private String btn_ac_wind;
	private String btn_ac_lr_wind;


	public String getHomeDeviceId() {
		return homeDeviceId;
	}

	public void setHomeDeviceId(String homeDeviceId) {
		this.homeDeviceId = homeDeviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored list itself, not a copy, and may be null until setTemperature runs; the
	 * other three list getters behave the same way.
	 */
	public List<Integer> getTemperature() {
		return temperature;
	}

	/**
	 * Stores the given reference, so later changes the caller makes to that list show up here.
	 */
	public void setTemperature(List<Integer> temperature) {
		this.temperature = temperature;
	}

	public List<Integer> getStatus() {
		return status;
	}

	public void setStatus(List<Integer> status) {
		this.status = status;
	}

	public List<Integer> getMode() {
		return mode;
	}

	public void setMode(List<Integer> mode) {
		this.mode = mode;
	}

	public List<Integer> getWindspeed() {
		return windspeed;
	}

	public void setWindspeed(List<Integer> windspeed) {
		this.windspeed = windspeed;
	}
	public String getBtn_ac_power() {
		return btn_ac_power;
	}

	public void setBtn_ac_power(String btn_ac_power) {
		this.btn_ac_power = btn_ac_power;
	}

	public String getBtn_ac_tem_add() {
		return btn_ac_tem_add;
	}

	public void setBtn_ac_tem_add(String btn_ac_tem_add) {
		this.btn_ac_tem_add = btn_ac_tem_add;
	}

	public String getBtn_ac_tem_reduce() {
		return btn_ac_tem_reduce;
	}

	public void setBtn_ac_tem_reduce(String btn_ac_tem_reduce) {
		this.btn_ac_tem_reduce = btn_ac_tem_reduce;
	}

	public String getBtn_ac_fan_add() {
		return btn_ac_fan_add;
	}

	public void setBtn_ac_fan_add(String btn_ac_fan_add) {
		this.btn_ac_fan_add = btn_ac_fan_add;
	}

	public String getBtn_ac_fan_reduce() {
		return btn_ac_fan_reduce;
	}

	public void setBtn_ac_fan_reduce(String btn_ac_fan_reduce) {
		this.btn_ac_fan_reduce = btn_ac_fan_reduce;
	}

	public String getBtn_ac_mode() {
		return btn_ac_mode;
	}

	public void setBtn_ac_mode(String btn_ac_mode) {
		this.btn_ac_mode = btn_ac_mode;
	}




	public String getBtn_ac_power1() {
		return btn_ac_power1;
	}

	public void setBtn_ac_power1(String btn_ac_power1) {
		this.btn_ac_power1 = btn_ac_power1;
	}


	public String getBtn_time() {
		return btn_time;
	}

	public void setBtn_time(String btn_time) {
		this.btn_time = btn_time;
	}


	public String getBtn_ac_automatic() {
		return btn_ac_automatic;
	}

	public void setBtn_ac_automatic(String btn_ac_automatic) {
		this.btn_ac_automatic = btn_ac_automatic;
	}

	public String getBtn_ac_cooling() {
		return btn_ac_cooling;
	}

	public void setBtn_ac_cooling(String btn_ac_cooling) {
		this.btn_ac_cooling = btn_ac_cooling;
	}

	public String getBtn_ac_dehumidification() {
		return btn_ac_dehumidification;
	}

	public void setBtn_ac_dehumidification(String btn_ac_dehumidification) {
		this.btn_ac_dehumidification = btn_ac_dehumidification;
	}

	public String getBtn_ac_heating() {
		return btn_ac_heating;
	}

	public void setBtn_ac_heating(String btn_ac_heating) {
		this.btn_ac_heating = btn_ac_heating;
	}

	public String getBtn_ac_aeration() {
		return btn_ac_aeration;
	}

	public void setBtn_ac_aeration(String btn_ac_aeration) {
		this.btn_ac_aeration = btn_ac_aeration;
	}

	public String getBtn_ac_wind() {
		return btn_ac_wind;
	}

	public void setBtn_ac_wind(String btn_ac_wind) {
		this.btn_ac_wind = btn_ac_wind;
	}

	public String getBtn_ac_lr_wind() {
		return btn_ac_lr_wind;
	}

	public void setBtn_ac_lr_wind(String btn_ac_lr_wind) {
		this.btn_ac_lr_wind = btn_ac_lr_wind;
	}
}
