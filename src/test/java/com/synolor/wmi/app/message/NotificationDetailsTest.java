/*
 * Sends a notice push (open_type "3"), waits until the app posts one notification and follows its
 * content intent. That intent must open NotificationDetailsActivity, whose layout holds the notice
 * text and an OK button. Pressing the button starts MainFragmentActivity and finishes the details
 * screen.
 */
package com.synolor.wmi.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.utils.androidpn.NotificationDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationDetailsTest extends PushTestCase {

	@Test
	public void noticeNotificationOpensDetailsAndOkReturnsToTheApp() throws Exception {
		openAppWithPush();
		send("3", "系统通知", alarm("周六停电检修", 3).put("id", "N8"));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification appears only after the push arrives over the socket, so its count is
		// polled.
		waitFor(() -> shadowOf(manager).size() == 1);

		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// Robolectric keeps the intent saved inside the PendingIntent, so the screen can be built
		// from it directly.
		Intent details = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationDetailsActivity.class.getName(), details.getComponent().getClassName());
		NotificationDetailsActivity activity = Robolectric.buildActivity(NotificationDetailsActivity.class, details).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The view is reached by position: the first child of the content root is a layout whose
		// second child is the text and whose third child holds the button.
		LinearLayout layout = (LinearLayout) content.getChildAt(0);
		assertEquals("周六停电检修", ((android.widget.TextView) layout.getChildAt(1)).getText().toString());

		((Button) ((ViewGroup) layout.getChildAt(2)).getChildAt(0)).performClick();
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
