/*
 * Holds process-wide mutable state as static fields that screens and adapters read and write
 * directly, with no locking. HomeTopAdapter reads stateDataList, warnDataList and family.
 * HerAccountAdapter builds avatar file names from familyPrefix, and VersionManager creates spUtil
 * if it is still null.
 */
package com.synolor.wmi.app.state;

import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.StateData;
import com.synolor.wmi.app.model.UserLoginInfo;
import com.synolor.wmi.app.model.WarnData;
import com.synolor.wmi.app.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppState {
	public static String serverAddress;
	public static String sessionToken; 
	/**
	 * Starts null. HomeTopAdapter treats null as no switch state, and its clearStates sets the
	 * list back to null.
	 */
	public static List<StateData> stateDataList;
	public static JSONObject loginJson;
	public static final String APP_ID = "YOUR_APP_ID";
	public static int requestCount = 0; 
	public static int errorCount = 0; 
	public static String familyPrefix = "";
	public static boolean isFirstLaunch = true;
	public static Family family = new Family();
	public static int currentFamilyIndex = 0;
	/**
	 * Starts empty rather than null because HomeTopAdapter calls size() on it without a check.
	 */
	public static List<WarnData> warnDataList = new ArrayList<WarnData>();
	public static boolean isLoggedIn;
	public static String currentUserName;
	public static Map<String,Object> paramMap = new HashMap<String, Object>();
	public static SpUtil spUtil;
	public static UserLoginInfo userLoginInfo = new UserLoginInfo();
	public static boolean isNetworkAvailable = true;
	public static String herDownloadUrl; // url (scheme, host and path) of the avatar download, set by AppConfig.load
	public static String onlineQqServletUrl = "http://203.0.113.1:8123/OnlineQQ/servlet/";
	public static String hcServletUrl = "http://203.0.113.1:8081/hc/servlet/";
	public static String daoyouServletUrl = "http://192.168.0.16:8081/OnlineDaoyou/servlet/";
}
