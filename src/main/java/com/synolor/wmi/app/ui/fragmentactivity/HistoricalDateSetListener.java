/*
 * Turns the date picked in HistoricalPowerActivity into a label and a query range for the
 * activity's mode. Year and month modes then start a usage request; other modes update only the
 * label.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.synolor.wmi.app.utils.DateUtils;

import java.util.Calendar;

class HistoricalDateSetListener implements DatePickerDialog.OnDateSetListener {
	final HistoricalPowerActivity owner;

	HistoricalDateSetListener(HistoricalPowerActivity owner, Calendar calendar) {
		this.owner = owner;
		// The caller's Calendar object is kept and changed in onDateSet, so the caller sees the
		// picked date too.
		this.calendar = calendar;
	}
	private final Calendar calendar;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		calendar.set(Calendar.YEAR, year);
		// The picker's monthOfYear and Calendar.MONTH both count from zero, so the value is set as
		// given. The log adds 1 only to show it.
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		if (owner.mode == owner.yearMode) {
			owner.timeText.setText(HistoricalPowerActivity.formatDate("yyyy", calendar.getTime()));
			// For picked year Y, beginTime becomes "Y-01" and endTime becomes "Y-12". Both are set
			// before requestYearUsage reads them.
			owner.beginTime = HistoricalPowerActivity.formatDate("yyyy", calendar.getTime())
					+ "-" + "01";
			owner.endTime = HistoricalPowerActivity.formatDate("yyyy", calendar.getTime()) + "-"
					+ "12";
			owner.requestYearUsage();
		} else if (owner.mode == owner.monthMode) {
			owner.timeText.setText(HistoricalPowerActivity.formatDate("yyyy-MM",
					calendar.getTime()));
			System.out.println("year=" + year + " ; monthOfYear="
					+ (monthOfYear + 1) + " ;daysum="
					+ DateUtils.getDaysInMonth(year, monthOfYear));
			owner.beginTime = HistoricalPowerActivity.formatDate("yyyy-MM", calendar.getTime())
					+ "-" + "01";
			// For a picked month, beginTime is "yyyy-MM-01". endTime ends in the day count from
			// DateUtils.getDaysInMonth with month monthOfYear + 1.
			owner.endTime = HistoricalPowerActivity.formatDate("yyyy-MM", calendar.getTime())
					+ "-" + DateUtils.getDaysInMonth(year, monthOfYear + 1);
			System.out.println("beginTime=" + owner.beginTime + "   ;endTime="
					+ owner.endTime);
			owner.requestMonthUsage();
		} else {
			// Day mode sets beginTime and endTime to nothing and starts no request.
			owner.timeText.setText(HistoricalPowerActivity.formatDate("yyyy-MM-dd",
					calendar.getTime()));
		}
	}
}
