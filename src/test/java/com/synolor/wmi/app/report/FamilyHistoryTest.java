/*
 * Creates a family shared with one number, opens its usage history by tapping the single row of
 * the share list, and checks the year and month figures built from one reading today and one a
 * year ago.
 */
package com.synolor.wmi.app.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyShareTabActivity;
import com.synolor.wmi.app.ui.fragmentactivity.HistoricalPowerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The usage history opened from a row of the family's share list, by month and by day. */
public class FamilyHistoryTest extends ReportTestCase {

	@Test
	public void historyShowsTheFamilyReadings() {
		String familyId = server.families.addFamily(LOGIN, "我的家");
		server.families.share(familyId, "13800000002");
		Family family = new Gson().fromJson(server.families.family(familyId), Family.class);
		AppState.family = family;
		server.reports.read(familyId, TODAY, 6);
		// The year-old 9 lies outside the current year, so only today's 6 counts: total, this
		// month and highest are 6.0, the lowest month is 0.0, and 6 / 12 = 0.5 per month.
		server.reports.read(familyId, A_YEAR_AGO, 9);

		FamilyShareTabActivity tabs = Robolectric.buildActivity(FamilyShareTabActivity.class,
				new Intent().putExtra("family", family)).setup().get();
		ListView shares = (ListView) tabs.findViewById(R.id.listview);
		waitFor(() -> shares.getAdapter().getCount() == 1);
		// getView builds a row so that performItemClick has a view to pass; the history screen is
		// then built from the intent the click started.
		shares.performItemClick(shares.getAdapter().getView(0, null, shares), 0, 0);
		HistoricalPowerActivity history = next(tabs, HistoricalPowerActivity.class);
		waitFor(() -> "6.0度".equals(text(history, R.id.total_electricity)));
		assertEquals("6.0度", text(history, R.id.nowmonth_electricity));
		assertEquals("6.0度", text(history, R.id.highest_electricity));
		assertEquals("0.0度", text(history, R.id.lowest_electricity));
		assertEquals("0.5度", text(history, R.id.average_electricity));

		history.findViewById(R.id.month_calendar_button).performClick();
		// Per day, 6.0 spread over 28 to 31 days rounds to 0.2 in any month.
		waitFor(() -> "0.2度".equals(text(history, R.id.average_electricity)));
		assertEquals("6.0度", text(history, R.id.nowmonth_electricity));
	}
}
