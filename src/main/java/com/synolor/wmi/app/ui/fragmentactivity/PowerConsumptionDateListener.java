/*
 * Applies a date picked for the consumption report. It updates the shared Calendar and the label,
 * sets startDate and endDate for the active mode, and then requests the matching year or month
 * data.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.synolor.wmi.app.utils.DateUtils;

import java.util.Calendar;

class PowerConsumptionDateListener implements
		DatePickerDialog.OnDateSetListener {
	
	private final Calendar calendar;
	
	private final PowerConsumptionActivity activity;
	
	PowerConsumptionDateListener(PowerConsumptionActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		// In year mode the range is "yyyy-01" to "yyyy-12".
		if (activity.mode == activity.yearMode) {
			activity.timeText.setText(DateUtils.format("yyyy",
					calendar.getTime()));
			activity.startDate = DateUtils.format("yyyy", calendar.getTime())
					+ "-" + "01";
			activity.endDate = DateUtils.format("yyyy", calendar.getTime())
					+ "-" + "12";
			activity.requestYearData();
		} else if (activity.mode == activity.monthMode) {
			activity.timeText.setText(DateUtils.format("yyyy-MM",
					calendar.getTime()));
			activity.startDate = DateUtils.format("yyyy-MM", calendar.getTime())
					+ "-" + "01";
			// month is zero-based from the picker, so it is shifted to 1-based for the last-day
			// lookup. Picking month 1 asks for month 2 of that year.
			activity.endDate = DateUtils.format("yyyy-MM", calendar.getTime())
					+ "-" + DateUtils.getLastDayOfMonth(year, month + 1);
			activity.requestMonthData();
		} else {
			activity.timeText.setText(DateUtils.format("yyyy-MM-dd",
					calendar.getTime()));
		}
	}

}
