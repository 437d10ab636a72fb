/*
 * Row type for the xUtils database table named RmTvData. It holds an int id marked as the key,
 * plus twelve String fields, one per button name. Each field is read and written through a getter
 * and setter that pass the value through unchanged. The class holds no logic, so what a button
 * string contains and when it is filled are decided by its callers.
 */
package com.synolor.wmi.app.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 遥控电视机内容类
 */
@Table(name="RmTvData")
public class RmTvData {
	
	@Id
	private int id ;
	/**
	 * Each button field is a String that stays null until its setter is called, and no setter
	 * checks or trims its input.
	 */
	private String btn_tv_power;
	private String btn_switch;
	private String btn_return;
	private String btn_vol_add;
	private String btn_vol_reduce;
	private String btn_channel_add;
	private String btn_channel_reduce;
	private String btn_mute;
	private String btn_9;
	private String btn_exit;
	private String btn_tv_menu;
	private String btn_more;
	
	
	public int getId() {
		return id;
	}
	/**
	 * Changing id changes which row this object refers to when xUtils saves or updates it.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getBtn_tv_power() {
		return btn_tv_power;
	}
	public void setBtn_tv_power(String btn_tv_power) {
		this.btn_tv_power = btn_tv_power;
	}
	public String getBtn_switch() {
		return btn_switch;
	}
	public void setBtn_switch(String btn_switch) {
		this.btn_switch = btn_switch;
	}
	public String getBtn_return() {
		return btn_return;
	}
	public void setBtn_return(String btn_return) {
		this.btn_return = btn_return;
	}
	public String getBtn_vol_add() {
		return btn_vol_add;
	}
	public void setBtn_vol_add(String btn_vol_add) {
		this.btn_vol_add = btn_vol_add;
	}
	public String getBtn_vol_reduce() {
		return btn_vol_reduce;
	}
	public void setBtn_vol_reduce(String btn_vol_reduce) {
		this.btn_vol_reduce = btn_vol_reduce;
	}
	public String getBtn_channel_add() {
		return btn_channel_add;
	}
	public void setBtn_channel_add(String btn_channel_add) {
		this.btn_channel_add = btn_channel_add;
	}
	public String getBtn_channel_reduce() {
		return btn_channel_reduce;
	}
	public void setBtn_channel_reduce(String btn_channel_reduce) {
		this.btn_channel_reduce = btn_channel_reduce;
	}
	public String getBtn_mute() {
		return btn_mute;
	}
	public void setBtn_mute(String btn_mute) {
		this.btn_mute = btn_mute;
	}
	public String getBtn_9() {
		return btn_9;
	}
	public void setBtn_9(String btn_9) {
		this.btn_9 = btn_9;
	}
	public String getBtn_exit() {
		return btn_exit;
	}
	public void setBtn_exit(String btn_exit) {
		this.btn_exit = btn_exit;
	}
	public String getBtn_tv_menu() {
		return btn_tv_menu;
	}
	public void setBtn_tv_menu(String btn_tv_menu) {
		this.btn_tv_menu = btn_tv_menu;
	}
	public String getBtn_more() {
		return btn_more;
	}
	public void setBtn_more(String btn_more) {
		this.btn_more = btn_more;
	}
	
	
	
}
