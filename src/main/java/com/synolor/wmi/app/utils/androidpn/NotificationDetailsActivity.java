/*
 * Shows one push notification as a full-screen page. onCreate reads the title, message and URI
 * from the launching intent's extras, logs them and passes them to buildLayout. buildLayout builds
 * the views in code, with no XML layout: a bold centred title, a centred message and an Ok button.
 * A click on that button goes to DetailClickListener, which receives this activity and the URI.
 */
package com.synolor.wmi.app.utils.androidpn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotificationDetailsActivity extends Activity {

	private static final String TAG = LogUtils.makeLogTag(NotificationDetailsActivity.class);
	String callbackPackageName;
	String callbackClassName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Notifier opens the same preferences file name, so both classes read the same stored
		// settings. The two callback names come back as an empty string when they were never
		// written.
		SharedPreferences sharedPrefs = getSharedPreferences("client_preferences", MODE_PRIVATE);

		callbackPackageName = sharedPrefs.getString("CALLBACK_ACTIVITY_PACKAGE_NAME", "");
		callbackClassName = sharedPrefs.getString("CALLBACK_ACTIVITY_CLASS_NAME", "");

		// Notifier's notification intent sets only NOTIFICATION_MESSAGE. When the page is opened
		// from there, the id, key, title and URI read here are null, and the logs print "null" for
		// them.
		Intent intent = getIntent();
		String notificationId = intent.getStringExtra("NOTIFICATION_ID");
		String notificationApiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
		String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
		String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
		String notificationUri = intent.getStringExtra("NOTIFICATION_URI");

		Log.d(TAG, "notificationId=" + notificationId);
		Log.d(TAG, "notificationApiKey=" + notificationApiKey);
		Log.d(TAG, "notificationTitle=" + notificationTitle);
		Log.d(TAG, "notificationMessage=" + notificationMessage);
		Log.d(TAG, "notificationUri=" + notificationUri);

		View buildLayout = buildLayout(notificationTitle, notificationMessage, notificationUri);

		setContentView(buildLayout);
	}

	private View buildLayout(String notificationTitle, String notificationMessage, String notificationUri){
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(0xffeeeeee);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(5, 5, 5, 5);
		// FILL_PARENT on both axes makes the grey background cover the whole window. Padding and
		// margins in this method are raw pixels, not density-scaled values.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// title
		TextView tvTitle = new TextView(this);
		tvTitle.setText(notificationTitle);
		tvTitle.setTextSize(18);
		tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tvTitle.setTextColor(0xff000000);
		tvTitle.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(30, 30, 30, 0);
		tvTitle.setLayoutParams(params);
		layout.addView(tvTitle);

		// message
		TextView tvMessage = new TextView(this);
		tvMessage.setText(notificationMessage);
		tvMessage.setTextSize(14);
		tvMessage.setTextColor(0xff333333);
		tvMessage.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(30, 10, 30, 20);
		tvMessage.setLayoutParams(params);
		layout.addView(tvMessage);

		// ok button
		Button okButton = new Button(this);
		okButton.setText("Ok");
		okButton.setWidth(100);
		okButton.setOnClickListener(new DetailClickListener(this, notificationUri));
		// The outer layout gives this wrapper its full width by default, and the wrapper's centre
		// gravity keeps the 100-pixel button in the middle of that width.
		LinearLayout layout2 = new LinearLayout(this);
		layout2.setGravity(Gravity.CENTER);
		layout2.addView(okButton);
		layout.addView(layout2);

		return layout;
	}

}
