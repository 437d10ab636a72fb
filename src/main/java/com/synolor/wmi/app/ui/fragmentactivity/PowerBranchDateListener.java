/*
 * Applies a date picked for the power-branch report: it writes the date into the shared Calendar,
 * shows it in the chosen mode's format and sets the report's start and end.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.synolor.wmi.app.utils.DateUtils;

import java.util.Calendar;

class PowerBranchDateListener implements DatePickerDialog.OnDateSetListener {
	
	private final Calendar calendar;
	
	private final PowerBranchActivity activity;
	
	PowerBranchDateListener(PowerBranchActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The Calendar passed in is mutated in place, so the caller's instance keeps the picked
		// date for the next time the picker opens.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		if (activity.currentMode == activity.MODE_YEAR) {
			activity.timeText.setText(DateUtils.format("yyyy",
					calendar.getTime()));
			// Year mode covers months 01 to 12 of the picked year.
			activity.startDate = DateUtils.format("yyyy", calendar.getTime())
					+ "-" + "01";
			activity.endDate = DateUtils.format("yyyy", calendar.getTime())
					+ "-" + "12";
			activity.requestYearReport();
		} else if (activity.currentMode == activity.MODE_MONTH) {
			activity.timeText.setText(DateUtils.format("yyyy-MM",
					calendar.getTime()));
			activity.startDate = DateUtils.format("yyyy-MM", calendar.getTime())
					+ "-" + "01";
			// DatePicker months are zero-based, so month + 1 is passed. For example, month 5
			// becomes 6 and the range runs from the first of June to the day that helper returns.
			activity.endDate = DateUtils.format("yyyy-MM", calendar.getTime())
					+ "-" + DateUtils.getLastDayOfMonth(year, month + 1);
			activity.requestMonthReport();
		} else {
			activity.timeText.setText(DateUtils.format("yyyy-MM-dd",
					calendar.getTime()));
		}
	}

}
