package com.synolor.wmi.app.utils.androidpn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Ok button of NotificationDetailsActivity: opens the notification's uri if it has one, else the
 * callback activity stored by ServiceManager, and closes the details.
 */
class DetailClickListener implements View.OnClickListener {
	final NotificationDetailsActivity activity;
	private final String notificationUri;

	DetailClickListener(NotificationDetailsActivity activity, String notificationUri) {
		this.activity = activity;
		this.notificationUri = notificationUri;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(notificationUri)) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notificationUri)));
			} catch (ActivityNotFoundException e) {
				// no installed app handles this uri; just close the details
			}
		} else if (!TextUtils.isEmpty(activity.callbackClassName)) {
			Intent intent = new Intent().setClassName(activity.callbackPackageName, activity.callbackClassName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
