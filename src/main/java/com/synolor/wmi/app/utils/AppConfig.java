package com.synolor.wmi.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;

/**
 * Network state, and the server address read from the app's resources (R.string.api_url).
 */
public class AppConfig {
	private static String apiUrl;

	/**
	 * Returns the API url, read from R.string.api_url unless setApiUrl gave another, and points
	 * AppState.herDownloadUrl at the same host.
	 */
	public static String load(Context context) {
		if (apiUrl == null) {
			apiUrl = context.getString(R.string.api_url);
		}
		Uri api = Uri.parse(apiUrl);
		AppState.herDownloadUrl = api.getScheme() + "://" + api.getEncodedAuthority()
				+ "/her/herDownLoadController.do?downLoadImage&loginName=";
		return apiUrl;
	}

	public static void setApiUrl(String url) {
		apiUrl = url;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getConnectedType(context) != -1;
	}

	public static boolean isWifiConnected(Context context) {
		return getConnectedType(context) == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		return getConnectedType(context) == ConnectivityManager.TYPE_MOBILE;
	}

	/** The type of the connected network (ConnectivityManager.TYPE_*), or -1 when there is none. */
	public static int getConnectedType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
