/*
 * Plain holder for a household report: totals and changes as Doubles, chart axis data as two
 * Strings, a nested detail list and an empty flag. Each field sits behind a pass-through getter
 * and setter.
 */
package com.synolor.wmi.app.model;

/**
 * Things: 家庭报告数据实体
 */
public class WmiFamilyReportDto {
		
	/**
	 * The Double fields are boxed, so each is null until set; unboxing an unset one into a double
	 * throws NullPointerException.
	 */
	private Double totalPower;   //家庭总用电量
	private Double increase;	 //比上次用电量增加(减少)度数
	private Double increaseRange;//比上次用电量增加(减少)百分比,
	private Double avgPower;	 //平均用电量
	private String xLabels;    //X轴对应的坐标点显示值
	private String yValues;	//Y轴对应的坐标点值
	private Double maxValue ;//最大值
	/**
	 * This is created eagerly, so getReportDetailList returns a usable object unless a caller
	 * passes null to the setter.
	 */
	private ClassAndWmiFamilyReportDetailDto reportDetailList  = new ClassAndWmiFamilyReportDetailDto();
	/**
	 * 标注结果是否为空结果
	 */
	private boolean empty;
	
	
	public Double getTotalPower() {
		return totalPower;
	}
	public void setTotalPower(Double totalPower) {
		this.totalPower = totalPower;
	}
	public Double getIncrease() {
		return increase;
	}
	public void setIncrease(Double increase) {
		this.increase = increase;
	}
	public Double getIncreaseRange() {
		return increaseRange;
	}
	public void setIncreaseRange(Double increaseRange) {
		this.increaseRange = increaseRange;
	}
	public Double getAvgPower() {
		return avgPower;
	}
	public void setAvgPower(Double avgPower) {
		this.avgPower = avgPower;
	}
	public String getxLabels() {
		return xLabels;
	}
	public void setxLabels(String xLabels) {
		this.xLabels = xLabels;
	}
	public String getyValues() {
		return yValues;
	}
	public void setyValues(String yValues) {
		this.yValues = yValues;
	}
	public Double getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}
	public ClassAndWmiFamilyReportDetailDto getReportDetailList() {
		return reportDetailList;
	}
	public void setReportDetailList(
			ClassAndWmiFamilyReportDetailDto reportDetailList) {
		this.reportDetailList = reportDetailList;
	}
	public boolean isEmpty() {
		return empty;
	}
	/**
	 * empty defaults to false, so a report counts as non-empty until setEmpty(true) is called.
	 */
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	
	
	
}
