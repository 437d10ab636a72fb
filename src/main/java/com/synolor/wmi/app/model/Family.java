/*
 * Serializable family record: its id, name, router serial number, address, record date, member
 * count, house type, creation date, sharing data and account number. The name, router serial,
 * address, record date, member count and house type have setters and can be edited in place. The
 * id, creation date, sharing fields and account number can only be read.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class Family implements Serializable {

	private static final long serialVersionUID = 1L;

	private String familyId;
	private String name;
	private String routerSerialNo;
	private String address;
	private String elecRecordDate;
	/**
	 * familyCount is a primitive int, so it reads 0 when never set, whereas the String fields read
	 * null.
	 */
	private int familyCount;
	private String houseType;
	private String createDate;
	private String shareUser;
	/**
	 * shareCount and shareFlag are kept as text, so any number or flag meaning has to be parsed by
	 * whoever reads them.
	 */
	private String shareCount;
	private String shareFlag;
	private String accountNo;

	public String getFamilyId() {
		return familyId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRouterSerialNo() {
		return routerSerialNo;
	}
	public void setRouterSerialNo(String routerSerialNo) {
		this.routerSerialNo = routerSerialNo;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getElecRecordDate() {
		return elecRecordDate;
	}
	public void setElecRecordDate(String elecRecordDate) {
		this.elecRecordDate = elecRecordDate;
	}
	public int getFamilyCount() {
		return familyCount;
	}
	public void setFamilyCount(int familyCount) {
		this.familyCount = familyCount;
	}
	public String getHouseType() {
		return houseType;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getShareUser() {
		return shareUser;
	}
	public String getShareCount() {
		return shareCount;
	}
	public String getShareFlag() {
		return shareFlag;
	}
	public String getAccountNo() {
		return accountNo;
	}
}
