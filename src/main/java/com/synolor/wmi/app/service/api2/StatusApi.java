/*
 * Declares six void report calls: month and year variants for equipment, family and router. Each
 * takes a Handler and four Strings and declares ApiException. All six share one signature, so the
 * method name alone picks the report. A call also compiles with its four strings in any order, so
 * the order must be kept by hand.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface StatusApi {
	
	void getEquipMonthReport(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void getEquipYearReport(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void getFamilyMonthReport(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void getFamilyYearReport(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void getRouterMonthReport(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	void getRouterYearReport(Handler handler,
            String empty,
            String empty2,
            String empty3,
            String empty4
            ) throws ApiException;
	
	
}
