/*
 * Maps an air conditioner's stored data to a database row through xUtils annotations. Rows are
 * keyed on an int id, with columns for cloudurl, homeDeviceId, name and four integer lists, plus
 * sixteen String fields named after buttons and a toggle. Every method is a plain getter or
 * setter, so no field is derived from another and nothing is checked on the way in.
 */
package com.synolor.wmi.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * Shares the table name RmAcData with RmAcCustomData, whose key is homeDeviceId; here homeDeviceId
 * is an ordinary column.
 */
@Table(name = "RmAcData")
public class RmAcData implements Serializable {

	/**
	 * Fixed at 1L, so serialized copies stay readable after recompiling as long as the fields
	 * remain compatible. Serializing an instance also writes the four lists, which works when the
	 * list implementation is itself serializable, such as ArrayList.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int key, so an instance whose setId was never called carries 0.
	 */
	@Id
	private  int id;

	/**
	 * Mapped to a named column and held as a plain String that is never parsed here.
	 */
	@Column(column = "cloudurl")
	String cloudurl;

	@Column(column = "homeDeviceId")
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
	 * These six share names with fields in RmAcCustomData; like every button field here, they hold
	 * text that this class never inspects.
	 */
	private String btn_ac_power;
	private String btn_ac_tem_add;
	private String btn_ac_tem_reduce;
	private String btn_ac_fan_add;
	private String btn_ac_fan_reduce;
	private String btn_ac_mode;
	/**
	 * Uses an iv_ prefix unlike its neighbours, and its getter and setter follow that name, so
	 * renaming it means renaming getIv_ac_sleep_toggle and setIv_ac_sleep_toggle too.
	 */
	private String iv_ac_sleep_toggle;
	private String btn_ac_automatic;
	private String btn_ac_cooling;
	private String btn_ac_dehumidification;
	private String btn_ac_heating;
	private String btn_ac_aeration;
	private String btn_ac_wind;
	private String btn_ac_lr_wind;
	/**
	 * btn_ac_wind1 and btn_ac_lr_wind1 are independent of btn_ac_wind and btn_ac_lr_wind; setting
	 * one never updates its partner.
	 */
	private String btn_ac_wind1;
	private String btn_ac_lr_wind1;



	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCloudurl() {
		return cloudurl;
	}

	public void setCloudurl(String cloudurl) {
		this.cloudurl = cloudurl;
	}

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
	 * Returns the stored list reference, so changes made through it alter this object; the status,
	 * mode and windspeed getters do the same.
	 */
	public List<Integer> getTemperature() {
		return temperature;
	}

	/**
	 * Keeps the caller's list rather than a copy, so the caller and this object share it
	 * afterwards.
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

	public String getIv_ac_sleep_toggle() {
		return iv_ac_sleep_toggle;
	}

	public void setIv_ac_sleep_toggle(String iv_ac_sleep_toggle) {
		this.iv_ac_sleep_toggle = iv_ac_sleep_toggle;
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

	public String getBtn_ac_wind1() {
		return btn_ac_wind1;
	}

	public void setBtn_ac_wind1(String btn_ac_wind1) {
		this.btn_ac_wind1 = btn_ac_wind1;
	}

	public String getBtn_ac_lr_wind1() {
		return btn_ac_lr_wind1;
	}

	public void setBtn_ac_lr_wind1(String btn_ac_lr_wind1) {
		this.btn_ac_lr_wind1 = btn_ac_lr_wind1;
	}
}
