/*
 * Declares scenario operations and listings of senior options and home devices. All are void, take
 * a Handler first and declare ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * getScenarioList takes 2 arguments, saveUpdateScenario 7 and saveUpdateScenarioDetail 9. The other methods take two strings each.
 */
public interface ConfigApi {
	
	void getScenarioList(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	/**
	 * The sixth argument is an int, not a String.
	 */
	void saveUpdateScenario(Handler handler, 
			String empty,
            String empty2,
            String empty3,
            String empty4,
            String empty5,
            int empty6,
            String empty7
            ) throws ApiException;
	
	/**
	 * Unlike saveUpdateScenario, this method has only String parameters and no int, so a number
	 * passed to it has to be given as text.
	 */
	void saveUpdateScenarioDetail(Handler handler, 
			String empty,
            String empty2,
			String empty3,
            String empty4,
            String empty5,
            String empty6,
            String empty7,
            String empty8,
            String empty9
            ) throws ApiException;
	
	/**
	 * This method and the four after it share one two-string shape, so passing the arguments meant
	 * for one of them to another still compiles.
	 */
	void getScenarioDetailList(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void delScenario(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void delScenarioDetail(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void getSeniorOptForScenarioList(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void getHomeDeviceList(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
}
