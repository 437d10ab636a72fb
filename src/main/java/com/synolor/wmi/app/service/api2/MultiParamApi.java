/*
 * Declares void router and family calls that take from one to nine Strings after a Handler. Each
 * declares ApiException.
 */
package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

public interface MultiParamApi {

	void queryUserDevices(Handler handler,
					String empty
	) throws ApiException;
	
	void getRouterCatcha(Handler handler,
					String empty,
	        		String empty2
	) throws ApiException;
	
	/**
	 * getFamilyRouterList and removeRouter both take three strings, so either one accepts the
	 * other's argument list.
	 */
	void getFamilyRouterList(Handler handler,
					String empty,
	        		String empty2,
	        		String empty3
	) throws ApiException;
	
	
	/**
	 * addRouter takes nine strings in a fixed order. Two swapped arguments still compile, because
	 * all of them are Strings.
	 */
	void addRouter(Handler handler,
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
	 * getFamilyRouterDetail and getRouterDetailBySerialNo share the two-string shape of
	 * getRouterCatcha, so the three are told apart only by name.
	 */
	void getFamilyRouterDetail(Handler handler,
					String empty,
	        		String empty2
	) throws ApiException;
	
	void removeRouter(Handler handler,
					String empty,
	        		String empty2,
	        		String empty3
	) throws ApiException;
	
	void getRouterDetailBySerialNo(Handler handler,
					String empty,
	        		String empty2
	) throws ApiException;
	
	
}
