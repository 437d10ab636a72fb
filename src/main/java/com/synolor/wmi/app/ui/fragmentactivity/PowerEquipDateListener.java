/*
 * Applies a date picked for the equipment report. It sets the shared Calendar and the label, then
 * loads the year report for "yyyy-01" to "yyyy-12" or the month report from the first of the month
 * to its last day.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.synolor.wmi.app.utils.DateUtils;

import java.util.Calendar;

class PowerEquipDateListener implements DatePickerDialog.OnDateSetListener {
	
	private final Calendar calendar;
	
	private final PowerEquipActivity activity;
	
	PowerEquipDateListener(PowerEquipActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		if (activity.mode == activity.YEAR_MODE) {
			activity.timeText.setText(DateUtils.format("yyyy",
					calendar.getTime()));
			activity.startDate = DateUtils.format("yyyy", calendar.getTime())
					+ "-" + "01";
			activity.endDate = DateUtils.format("yyyy", calendar.getTime())
					+ "-" + "12";
			activity.loadYearReport();
		} else if (activity.mode == activity.MONTH_MODE) {
			activity.timeText.setText(DateUtils.format("yyyy-MM",
					calendar.getTime()));
			activity.startDate = DateUtils.format("yyyy-MM", calendar.getTime())
					+ "-" + "01";
			// The month from the picker is zero-based, so month 0 is looked up as 1.
			activity.endDate = DateUtils.format("yyyy-MM", calendar.getTime())
					+ "-" + DateUtils.getLastDayOfMonth(year, month + 1);
			activity.loadMonthReport();
		} else {
			activity.timeText.setText(DateUtils.format("yyyy-MM-dd",
					calendar.getTime()));
		}
	}

}
