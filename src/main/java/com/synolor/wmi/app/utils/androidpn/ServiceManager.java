package com.synolor.wmi.app.utils.androidpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.synolor.wmi.app.R;

/**
 * Starts and stops the push client (NotificationService). The activity that builds it is kept as the
 * callback that NotificationDetailsActivity returns to, with the icon Notifier shows.
 */
public class ServiceManager {

	private Context context;

	public ServiceManager(Context context) {
		this.context = context;
		if (context instanceof Activity) {
			SharedPreferences.Editor editor = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE).edit();
			editor.putString("CALLBACK_ACTIVITY_PACKAGE_NAME", context.getPackageName());
			editor.putString("CALLBACK_ACTIVITY_CLASS_NAME", context.getClass().getName());
			editor.putInt("NOTIFICATION_ICON", R.drawable.ic_launcher);
			editor.commit();
		}
	}

	public void startService() {
		context.startService(new Intent(context, NotificationService.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, NotificationService.class));
	}
}
