package com.synolor.wmi.app.service.api2;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;

/**
 * The loadConfig overloads take 2, 7 and 9 arguments. The other methods take two strings each.
 */
public interface ConfigApi {
	
	void loadConfig(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	/**
	 * The sixth argument is an int, not a String. This form is chosen by count and that type.
	 */
	void loadConfig(Handler handler, 
			String empty,
            String empty2,
            String empty3,
            String empty4,
            String empty5,
            int empty6,
            String empty7
            ) throws ApiException;
	
	void loadConfig(Handler handler, 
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
	
	void saveConfig(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void readConfig(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void writeConfig(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void resetConfig(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
	
	void syncConfig(Handler handler, 
			String empty,
            String empty2
            ) throws ApiException;
}
