/*
 * Applies a picked date to the shared calendar, then, by the activity's current mode, sets the
 * label and the begin and end query strings and requests usage: year mode by month, month mode by
 * day. Any other mode only updates the label and requests nothing.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import com.synolor.wmi.app.utils.DateUtils;

class UsageDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final UsageActivity activity;
    private final Calendar calendar;

    UsageDatePickerListener(UsageActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker arg0, int year, int monthOfYear,
                          int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment.
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // 将选择完毕的日期转换为一个字符串,通过Date型变量 date 的getTime()方法获取
        if (activity.currentMode == activity.YEAR_MODE) {
            activity.timeText.setText(DateUtils.format("yyyy", calendar.getTime()));
            // The year range runs from month 01 to month 12 of the picked year, e.g. "yyyy-01" to
            // "yyyy-12" with the year filled in.
            activity.beginTime = DateUtils.format("yyyy", calendar.getTime()) + "-" + "01";
            activity.endTime = DateUtils.format("yyyy", calendar.getTime()) + "-" + "12";
            activity.requestUsageByMonth();
        } else if (activity.currentMode == activity.MONTH_MODE) {
            activity.timeText.setText(DateUtils.format("yyyy-MM", calendar.getTime()));
            System.out.println("year=" + year + " ; monthOfYear=" + (monthOfYear + 1) + " ;daysum=" + DateUtils.getDaysOfMonth(year, monthOfYear));
            // The month range starts on day 01 of the picked month.
            activity.beginTime = DateUtils.format("yyyy-MM", calendar.getTime()) + "-" + "01";
            // The end day comes from DateUtils.getDaysOfMonth given the one-based month, e.g. a
            // monthOfYear of 1 is passed as 2.
            activity.endTime = DateUtils.format("yyyy-MM", calendar.getTime()) + "-" + DateUtils.getDaysOfMonth(year, monthOfYear + 1);
            System.out.println("beginTime=" + activity.beginTime + "   ;endTime=" + activity.endTime);
            activity.requestUsageByDay();
        } else {
            // Any mode other than year or month only shows the full date and leaves the query
            // range and data untouched.
            activity.timeText.setText(DateUtils.format("yyyy-MM-dd", calendar.getTime()));
        }
    }
}
