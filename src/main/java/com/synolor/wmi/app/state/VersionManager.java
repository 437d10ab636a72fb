/*
 * Classifies this launch as a fresh install, an upgrade or the same version by comparing the
 * version name stored under lastVersion with the running one. checkVersion does the work once per
 * instance and stores the new name. getVersionState and isVersionChanged only read the result,
 * which is 3 (same) until checkVersion has run.
 */
package com.synolor.wmi.app.state;

import android.text.TextUtils;

import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.SpUtil;

public class VersionManager {
	/**
	 * 版本监测类，检查应用是否为新安装、已升级或相同版本。
	 */

	public static final int VERSION_NEW = 1;//新安装
	public static final int VERSION_UPDATED = 2; //版本升级
	public static final int VERSION_SAME= 3; //相同版本
	
	private static VersionManager instance; 
	private boolean checked=false;
	private int versionState = 3;
	
	/**
	 * Created on first call, without locking.
	 */
	public static VersionManager getInstance(){
		if(instance ==null){
			instance = new VersionManager();
		}
		return instance;
	}
	
	public void checkVersion(){
		if(!checked){
			checked = true;
			
			if(AppState.spUtil == null){
				AppState.spUtil = new SpUtil(TldApplication.getInstance());
			}
			String lastVersion = AppState.spUtil.getString("lastVersion", "");
			String currentVersion =  DateUtils.getVersionName(TldApplication.getInstance());
			// For example, stored "1.0" and current "1.1" give 2 and store "1.1", and a later
			// process then gets 3.
			if(TextUtils.isEmpty(lastVersion)){
				//应用第一次启动
				versionState = 1;
				//记录当前版本号
				AppState.spUtil.putString("lastVersion", currentVersion);	
			}else if(!currentVersion.equals(lastVersion)){
				//应用升级版本
				versionState = 2;
				//记录当前版本号
				AppState.spUtil.putString("lastVersion", currentVersion);
			}else{
				//同样的版本， 什么都不做
				versionState=3;
			}
		}
	}

	public int getVersionState() {
		return versionState;
	}
	
	public boolean isVersionChanged(){
		return versionState!=3;
	}
}
