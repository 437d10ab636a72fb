package com.synolor.wmi.app;

import android.app.Application;
import android.content.Context;

import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.api.NetworkConfig;
import com.synolor.wmi.app.utils.AppConfig;

import cn.com.broadlink.networkapi.NetworkAPI;

/**
 * The application: builds the BroadLink network object and the API services once per process,
 * and holds the BroadLink device in use.
 */
public class TldApplication extends Application {
	private static TldApplication instance;
	public static NetworkAPI networkApi;
	/** Directory of the BroadLink parse libraries (type.bl/.pat/.zip, brand.gz, temp). */
	public static String filePath;
	public static HerSeniorDeviceDto seniorDevice;
	public static HerSeniorDeviceDto currentInfraredDevice;
	/** BroadLink licences; no key is shipped, so they stay empty. */
	public static String typeLicense = "";
	public static String userLicense = "";

	public static TldApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		filePath = getFilesDir().getAbsolutePath();
		networkApi = new NetworkAPI();
		registerActivityLifecycleCallbacks(AppManager.getInstance());
		initServices(this);
	}

	/** Builds the API services with the configured url and timeouts; again after login, so they carry the session. */
	public static void initServices(Context context) {
		ApiHolder.initServices(AppConfig.load(context), null, null,
				NetworkConfig.getRequestTimeoutSecs(context) * 1000, NetworkConfig.getSoTimeoutSecs(context) * 1000);
	}
}
