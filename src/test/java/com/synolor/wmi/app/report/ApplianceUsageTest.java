/*
 * Opens UsageActivity directly with the extras it reads, then checks the yearly figures, the
 * monthly figures and the date picker for one appliance that has two readings dated today.
 */
package com.synolor.wmi.app.report;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.ui.fragmentactivity.UsageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** An appliance's usage by month and by day (UsageActivity, opened with the extras it reads). */
public class ApplianceUsageTest extends ReportTestCase {

	@Test
	public void usageShowsTheApplianceReadings() {
		String id = server.homeDevices.addDevice("F1", "", "空调", "1");
		// Both readings fall on today, so they add up: 2.5 + 0.5 = 3.0 for the year and for this
		// month, and 3.0 / 12 = 0.25 per month.
		server.reports.read(id, TODAY, 2.5);
		server.reports.read(id, TODAY, 0.5);
		HomeDevice device = new Gson().fromJson(server.homeDevices.device(id), HomeDevice.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsageActivity.class)
				.putExtra("item", device).putExtra("title", "空调").putExtra("parent", "我的家");
		UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, intent).setup().get();
		waitFor(() -> "3.0度".equals(text(usage, R.id.total_electricity)));
		assertEquals("3.0度", text(usage, R.id.nowmonth_electricity));
		assertEquals("0.25度", text(usage, R.id.average_electricity));

		usage.findViewById(R.id.month_calendar_button).performClick();
		// In the month view the average is per day: 3.0 spread over 28 to 31 days rounds to 0.1 in
		// any month, and today's 3.0 is the highest day.
		waitFor(() -> "0.1度".equals(text(usage, R.id.average_electricity)));
		assertEquals("3.0度", text(usage, R.id.nowmonth_electricity));
		assertEquals("3.0度", text(usage, R.id.highest_electricity));

		usage.findViewById(R.id.time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker counts months from 0, hence the minus one.
		assertEquals(LocalDate.now().getMonthValue() - 1, picker.getDatePicker().getMonth());
	}
}
