/*
 * Checks the family consumption report by year and by month. The test covers the total, growth
 * against a year earlier, the monthly average and the row counts, then steps back a year, switches
 * to the month view and picks a month in the date picker; a second test covers a period without
 * readings, which shows the no-data state.
 */
package com.synolor.wmi.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.PowerConsumptionActivity;
import com.synolor.wmi.stub.Routers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The family's electricity by year and by month, with previous/next and the date picker. */
public class FamilyReportTest extends ReportTestCase {

	/**
	 * AppState.family is static, so each test sets it afresh to family F1.
	 */
	@Before
	public void family() {
		AppState.family = new Gson().fromJson("{\"familyId\":\"F1\"}", Family.class);
	}

	@Test
	public void yearAndMonthFiguresComeFromTheReadings() throws Exception {
		server.routers.bind("F1", Routers.SERIALS[0]);
		server.reports.read(Routers.SERIALS[0] + "-2", TODAY, 4);
		server.reports.read(Routers.SERIALS[0] + "-3", TODAY, 2);
		// Today's switch readings sum to 4 + 2 = 6.00 while F1 read 4 a year ago: growth is 2.00,
		// the rate 2 / 4 = 50.00%, and the average 6 / 12 = 0.50 over the 12 month rows.
		server.reports.read("F1", A_YEAR_AGO, 4);
		PowerConsumptionActivity report = fromFoundTab(R.id.pc, PowerConsumptionActivity.class);
		waitFor(() -> "6.00".equals(text(report, R.id.consumption_power_text)));
		assertFalse(report.findViewById(R.id.tip_text).isShown());
		assertEquals("2.00", text(report, R.id.consumption_growth_text));
		assertEquals("50.00%", text(report, R.id.consumption_growth_rate));
		assertEquals("0.50", text(report, R.id.consumption_average_text));
		assertEquals(12, ((ListView) report.findViewById(R.id.listview)).getAdapter().getCount());

		report.findViewById(R.id.button_left).performClick();
		// One year back only the 4 remains, and with no readings two years back the rate shows
		// 0.00%.
		waitFor(() -> "4.00".equals(text(report, R.id.consumption_power_text)));
		assertEquals("0.00%", text(report, R.id.consumption_growth_rate));

		report.findViewById(R.id.month_calendar_button).performClick();
		// The month view opens on the current month again, 6.00, with one row per day of that
		// month.
		waitFor(() -> "6.00".equals(text(report, R.id.consumption_power_text)));
		assertEquals(LocalDate.now().lengthOfMonth(), ((ListView) report.findViewById(R.id.listview)).getAdapter().getCount());

		report.findViewById(R.id.time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate ago = LocalDate.parse(A_YEAR_AGO);
		// The picker's month is 0-based; day 1 of the year-old month brings up its 4.00, and the
		// time label shows yyyy-MM, the first seven characters of the ISO date.
		picker.updateDate(ago.getYear(), ago.getMonthValue() - 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "4.00".equals(text(report, R.id.consumption_power_text)));
		assertEquals(ago.toString().substring(0, 7), text(report, R.id.time));
	}

	@Test
	public void aPeriodWithoutReadingsShowsNoData() {
		server.reports.read("F1", A_YEAR_AGO, 4);
		PowerConsumptionActivity report = fromFoundTab(R.id.pc, PowerConsumptionActivity.class);
		waitFor(() -> "暂无数据".equals(text(report, R.id.tip_text)));
		assertEquals(View.VISIBLE, report.findViewById(R.id.null_data).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.ll_content).getVisibility());
	}
}
