/*
 * Base for the report tests. It signs in before each test and fixes today's date and the date a
 * year ago as ISO strings for stub readings. It opens report screens as a user would, from an
 * entry of FoundFragment and then through the intent that entry starts.
 */
package com.synolor.wmi.app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.fragment.FoundFragment;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Signs in; opens the report screens from the "发现" tab (FoundFragment). */
abstract class ReportTestCase extends ServerTestCase {
	static final String TODAY = LocalDate.now().toString();
	/**
	 * minusYears keeps the day where it can; from 29 February it falls back to the 28th.
	 */
	static final String A_YEAR_AGO = LocalDate.now().minusYears(1).toString();

	@Before
	public void signIn() {
		logIn();
	}

	/** Taps an entry of the found tab and opens the screen it starts. */
	static <T extends Activity> T fromFoundTab(int entry, Class<T> type) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FoundFragment found = new FoundFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitAllowingStateLoss();
		// Running the transaction at once gives the fragment its view before the click below.
		host.getSupportFragmentManager().executePendingTransactions();
		found.getView().findViewById(entry).performClick();
		return next(host, type);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each call moves on to the next started
		// screen; the screen is built from that same intent so that its extras reach it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
