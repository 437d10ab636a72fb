/*
 * Serializable account number paired with a family name, both exposed only through getters.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class HerAccountDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountNo;
	private String familyName;

	public String getAccountNo() {
		return accountNo;
	}
	public String getFamilyName() {
		return familyName;
	}
}
