/*
 * Payment record with the amount paid, creation date and success flag, all kept as strings.
 */
package com.synolor.wmi.app.model;

public class HerPaymentDto {

	private String amountPaid;
	private String createDate;
	private String isSuccess;

	public String getAmountPaid() {
		return amountPaid;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getIsSuccess() {
		return isSuccess;
	}
}
