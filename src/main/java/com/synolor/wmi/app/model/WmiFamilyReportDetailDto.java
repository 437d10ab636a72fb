/*
 * A named entry with value, increase and increaseRange as boxed Doubles, so each can be null;
 * unboxing a null one throws.
 */
package com.synolor.wmi.app.model;

public class WmiFamilyReportDetailDto {

	private String name;
	private Double value;
	private Double increase;
	private Double increaseRange;

	public String getName() {
		return name;
	}
	public Double getValue() {
		return value;
	}
	public Double getIncrease() {
		return increase;
	}
	public Double getIncreaseRange() {
		return increaseRange;
	}
}
