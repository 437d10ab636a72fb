/*
 * Covers two actions of AboutActivity. The update button's check should end in the up-to-date
 * toast, and the feedback button must start FeedBackActivity.
 */
package com.synolor.wmi.app.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.AboutActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The update check from About (the update service answers "no update") and the way to feedback. */
public class AboutActivityTest extends PersonalTestCase {

	@Test
	public void updateCheckSaysUpToDate() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.updata).performClick();
		// The check's answer is handled on the main looper, so pending tasks run before the toast
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackOpensFeedbackScreen() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.feedback).performClick();
		assertEquals(FeedBackActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
