/*
 * Wraps a list of WmiFamilyReportDetailDto, the rows that FamilyConsumptionAdapter shows.
 */
package com.synolor.wmi.app.model;

import java.util.List;

public class ClassAndWmiFamilyReportDetailDto {

	private List<WmiFamilyReportDetailDto> list;

	public List<WmiFamilyReportDetailDto> getList() {
		return list;
	}
}
