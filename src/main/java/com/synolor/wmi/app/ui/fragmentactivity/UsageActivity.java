/*
 * Shows one home device's electricity use as a column chart with summary figures, either per month
 * over a year or per day over a month. onCreate reads the device from the intent, sets a
 * whole-year range and calls requestUsageByMonth. The year and month buttons relabel the captions
 * and set currentMode, beginTime and endTime before requesting by month or by day. Replies arrive
 * at UsageHandler, which fills values and then calls resetChartOptions, buildChart and
 * showStatistics in that order. YearMonthPickerDialog shows a year or year-month picker depending
 * on currentMode, starting from the text in timeText.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.UsageItem;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

@ContentView(R.layout.activity_usage)
public class UsageActivity extends BaseActivity {

    /**
     * X-axis labels indexed by column, used by buildChart when there are more than 12 values; its
     * 31 entries cap how many daily columns can be labelled.
     */
    public final static String[] dayLabels = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日",
            "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日",
            "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日", "31日"};

    /**
     * X-axis labels for 12 or fewer values; index 0 labels the first column as "1月".
     */
    public final static String[] monthLabels = {"1月", "2月", "3月", "4月", "5月", "6月",
            "7月", "8月", "9月", "10月", "11月", "12月"};

    public final static String[] weekLabels = {"Mon", "Tue", "Wen", "Thu", "Fri", "Sat", "Sun"};
    @ViewInject(R.id.text_year)
    private TextView yearText;
    @ViewInject(R.id.text_month)
    private TextView monthText;
    @ViewInject(R.id.icon_year)
    private ImageView yearIcon;
    @ViewInject(R.id.icon_month)
    private ImageView monthIcon;
    @ViewInject(R.id.year_calendar_button)
    private LinearLayout yearButton;
    @ViewInject(R.id.month_calendar_button)
    private LinearLayout monthButton;
    @ViewInject(R.id.week_calendar_button)
    private TextView weekButton;
    /**
     * The six caption views textView1 to textView6 are relabelled by year_calendar_button and
     * month_calendar_button to name monthly or daily figures.
     */
    @ViewInject(R.id.textView1)
    private TextView totalLabel;
    @ViewInject(R.id.textView2)
    private TextView averageLabel;
    @ViewInject(R.id.textView3)
    private TextView currentLabel;
    @ViewInject(R.id.textView4)
    private TextView maxLabel;
    @ViewInject(R.id.textView5)
    private TextView previousLabel;
    @ViewInject(R.id.textView6)
    private TextView minLabel;
    @ViewInject(R.id.total_electricity)
    private TextView totalValue;
    @ViewInject(R.id.nowmonth_electricity)
    private TextView currentValue;
    @ViewInject(R.id.average_electricity)
    private TextView averageValue;
    @ViewInject(R.id.highest_electricity)
    private TextView highestValue;
    @ViewInject(R.id.last_electricity)
    private TextView previousValue;
    @ViewInject(R.id.lowest_electricity)
    private TextView lowestValue;
    /**
     * Read from the "item" intent extra; its id goes into every usage request, so it must be
     * non-null.
     */
    HomeDevice device;
    /**
     * One usage figure per period from the latest successful reply; it stays null until the first
     * 1403 message with items and is replaced as a whole each time.
     */
    float[] values;
    /**
     * Set once in onCreate to the current time; the mode buttons derive timeText and the request
     * range from it.
     */
    Date date;
    WaitDialog waitDialog;
    UsageHandler handler;
    @ViewInject(R.id.chart)
    private ColumnChartView chart;
    private ColumnChartData chartData;
    @ViewInject(R.id.time)
    TextView timeText;
    /**
     * Chart display flags: resetChartOptions restores them and buildChart reads them.
     */
    private boolean axesEnabled = true;
    private boolean axisNamesEnabled = true;
    private boolean hasLabels = false;
    private boolean valueSelectionEnabled = false;

    int YEAR_MODE = 1;
    int MONTH_MODE = 2;
    int WEEK_MODE = 3;
    /**
     * Selects the date format for timeText and which picker columns stay visible; it starts in
     * year mode to match the whole-year request made in onCreate.
     */
    int currentMode = YEAR_MODE;

    /**
     * Request range sent to the service: "yyyy-01" to "yyyy-12" in year mode, or the first to the
     * last day of a month as "yyyy-MM-dd" in month mode.
     */
    String beginTime = "";
    String endTime = "";
    /**
     * Name of the chart's X axis: "月份" in year mode and "日期" in month mode.
     */
    String periodLabel = "月份";

    /**
     * Inner class, so it reads the activity's currentMode; the selectable range runs from the
     * minimum month set below through December of the current year.
     */
    public class YearMonthPickerDialog extends DatePickerDialog {
        @SuppressLint("NewApi")
        public YearMonthPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            super(context, listener, year, monthOfYear, dayOfMonth);
            DatePicker datePicker = getDatePicker();
            datePicker.setMinDate(DateUtils.parseDate("yyyy-MM", "2012-1").getTime());
            datePicker.setMaxDate(DateUtils.parseDate("yyyy-MM", Calendar.getInstance().get(Calendar.YEAR) + "-12").getTime());
            // Hide the day (and in year mode also the month) column of the picker
            if (currentMode == YEAR_MODE) {
                // The nested getChildAt chain assumes the picker's first child contains a group
                // whose children at index 1 and 2 are the month and day columns; a layout without
                // that nesting makes the casts or lookups fail.
                setTitle(year + "年");
                ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else if (currentMode == MONTH_MODE) {
                // DatePicker months are zero-based, so monthOfYear 0 is titled "1月".
                setTitle(year + "年" + (monthOfYear + 1) + "月");
                ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            }

        }

        /**
         * setTitle runs after super, so the year or year-month text is what stays shown as the
         * spinners move.
         */
        @Override
        public void onDateChanged(DatePicker view, int year, int month,
                                  int day) {
            super.onDateChanged(view, year, month, day);
            if (currentMode == YEAR_MODE) {
                setTitle(year + "年");
            } else if (currentMode == MONTH_MODE) {
                setTitle(year + "年" + (month + 1) + "月");
            }
        }
    }

    /**
     * Fills the six summary values from values. Year or month handling depends on values.length
     * (12 or fewer means months), not on currentMode. The average always divides by 12 or by 30
     * whatever the count: ten months totalling 120 give an average of 10.
     */
    private void showStatistics() {
        float total = 0;
        for (int i = 0; i < values.length; i++) {
            total += values[i];
        }
        totalValue.setText(total + "度");
        int currentDate;
        Calendar calendar = Calendar.getInstance();
        // The current entry comes from today's calendar month or day, not from the period being
        // shown. Example: 12 values in the fifth month make currentDate 5, so current is values[4]
        // and previous is values[3].
        if (values.length <= 12) {
            currentDate = calendar.get(Calendar.MONTH) + 1;
            System.out.println("MONTH=" + currentDate);
            averageValue.setText(DateUtils.round(total / 12, 3, 5) + "度");
        } else {
            currentDate = calendar.get(Calendar.DATE);
            System.out.println("DAY=" + currentDate);
            averageValue.setText(DateUtils.round(total / 30, 3, 5) + "度");
        }
        // When values.length is below the current month or day number, the last value is used.
        currentDate = Math.min(currentDate, values.length);
        // currentDate is 1-based, hence the -1; day 1 reads values[0].
        currentValue.setText(values[currentDate - 1] + "度");
        // On the first month or day there is no earlier entry, so the previous text is cleared.
        if (currentDate > 1) {
            previousValue.setText(values[currentDate - 2] + "度");
        } else {
            previousValue.setText("");
        }
        // values is non-empty here because UsageHandler only calls this after filling at least one
        // item.
        float max = values[0];
        System.out.print("数组A的元素包括：");
        float min = max;
        for (int i = 0; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
            if (values[i] < min) {
                min = values[i];
            }
        }
        System.out.println("\n数组的最大值是：" + max);
        System.out.println("数组的最小值是：" + min);
        highestValue.setText(max + "度");
        lowestValue.setText(min + "度");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this);
        handler = new UsageHandler();
        waitDialog = new WaitDialog(this);
        device = (HomeDevice) getIntent().getSerializableExtra("item");
        String parent = getIntent().getStringExtra("parent");
        String areaName = getIntent().getStringExtra("title");
        date = new Date(System.currentTimeMillis());
        // The initial range covers January to December of the current year, matching YEAR_MODE.
        beginTime = new StringBuilder().append(DateUtils.formatDate("yyyy", date)).append("-01").toString();
        endTime = new StringBuilder().append(DateUtils.formatDate("yyyy", date)).append("-12").toString();
        timeText.setText(DateUtils.formatDate("yyyy", date));

        requestUsageByMonth();
        setupLeftTextHeader(new StringBuilder().append(areaName)
                .append("[").append(parent).append("]").toString(), "");
        chart.setOnValueTouchListener(new UsageChartListener(this));
        // Highlights the year button so the controls match the year-mode request made above.
        updateModeButtons(YEAR_MODE);
    }

    /**
     * Shows the loading dialog and asks the service for daily usage over beginTime to endTime,
     * with handler as the reply target. UsageHandler hides the dialog on a 1403 or 0 reply; an
     * ApiException hides it here instead.
     */
    final void requestUsageByDay() {
        System.out.println("beginTime=" + beginTime);
        System.out.println("endTime=" + endTime);
        System.out.println("homeDevice=" + device.getHomeDeviceSerialNo());
        try {
            waitDialog.showLoading();
            ApiHolder.getElecStatService().deviceCountDayElec(handler, AppState.familyPrefix, device.getHomeDeviceId(), beginTime, endTime);
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.hideLoading();
        }
    }

    /**
     * Same flow as requestUsageByDay, but for monthly totals.
     */
    final void requestUsageByMonth() {
        System.out.println("beginTime=" + beginTime);
        System.out.println("endTime=" + endTime);
        System.out.println("homeDevice=" + device.getHomeDeviceSerialNo());
        try {
            waitDialog.showLoading();
            ApiHolder.getElecStatService().deviceCountMonthElec(handler, AppState.familyPrefix, device.getHomeDeviceId(), beginTime, endTime);
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.hideLoading();
        }
    }

    @OnClick(R.id.time)
    public void time(final View v) {
        // Opens the picker on the period currently shown in timeText.
        showDatePicker();
    }

    @OnClick(R.id.year_calendar_button)
    public void year_calendar_button(final View v) {
        totalLabel.setText("总用电量：");
        averageLabel.setText("平均月电量：");
        currentLabel.setText("当月电量：");
        maxLabel.setText("最高月电量：");
        previousLabel.setText("上月电量：");
        minLabel.setText("最低月电量：");
        currentMode = YEAR_MODE;
        periodLabel = "月份";
        updateModeButtons(YEAR_MODE);
        timeText.setText(DateUtils.formatDate("yyyy", date));
        beginTime = new StringBuilder().append(DateUtils.formatDate("yyyy", date)).append("-").append("01").toString();
        endTime = new StringBuilder().append(DateUtils.formatDate("yyyy", date)).append("-").append("12").toString();
        System.out.println("beginTime=" + beginTime + "   ;endTime=" + endTime);
        requestUsageByMonth();
    }

    @OnClick(R.id.month_calendar_button)
    public void month_calendar_button(final View v) {
        totalLabel.setText("总用电量：");
        averageLabel.setText("平均日电量：");
        currentLabel.setText("当日电量：");
        maxLabel.setText("最高日电量：");
        previousLabel.setText("昨日电量：");
        minLabel.setText("最低日电量：");
        currentMode = MONTH_MODE;
        periodLabel = "日期";
        updateModeButtons(MONTH_MODE);
        timeText.setText(DateUtils.formatDate("yyyy-MM", date));
        beginTime = new StringBuilder().append(DateUtils.formatDate("yyyy-MM", date)).append("-").append("01").toString();
        endTime = new StringBuilder().append(DateUtils.formatDate("yyyy-MM", date)).append("-")
                .append(DateUtils.daysInMonth(Integer.parseInt(DateUtils.formatDate("yyyy", date)), Integer.parseInt(DateUtils.formatDate("MM", date)))).toString();
        System.out.println("beginTime=" + beginTime + "   ;endTime=" + endTime);
        requestUsageByDay();
    }


    /**
     * Parses timeText with "yyyy" in year mode or "yyyy-MM" otherwise, so timeText must hold that
     * format. The unspecified month or day fields start the picker at January or at day 1. The
     * same calendar is handed to UsageDatePickerListener.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseDate(currentMode == YEAR_MODE ? "yyyy" : "yyyy-MM", timeText.getText().toString()));

        DatePickerDialog datePickerDialog = new YearMonthPickerDialog(this, new UsageDatePickerListener(this, calendar),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    @SuppressLint("ResourceAsColor")
    private void updateModeButtons(int currentMode2) {
        if (currentMode2 == YEAR_MODE) {

            yearButton.setBackgroundResource(R.drawable.press_left_text_selected_bg);
            monthButton.setBackgroundResource(R.drawable.press_right_text_bg);
            yearIcon.setImageResource(R.drawable.usage_time_icon_year_off);
            monthIcon.setImageResource(R.drawable.usage_time_icon_month_on);
            yearText.setTextColor(getResources().getColor(R.color.white));
            monthText.setTextColor(getResources().getColor(R.color.black));

        } else if (currentMode2 == MONTH_MODE) {

            monthButton.setBackgroundResource(R.drawable.press_right_text_selected_bg);
            yearButton.setBackgroundResource(R.drawable.press_left_text_bg);
            monthIcon.setImageResource(R.drawable.usage_time_icon_month_off);
            yearIcon.setImageResource(R.drawable.usage_time_icon_year_on);
            monthText.setTextColor(getResources().getColor(R.color.white));
            yearText.setTextColor(getResources().getColor(R.color.black));
        }
    }


    /**
     * Restores the flag defaults before each build; only valueSelectionEnabled is pushed to the
     * chart here, and the others take effect in buildChart.
     */
    private void resetChartOptions() {
        axesEnabled = true;
        axisNamesEnabled = true;
        hasLabels = false;
        valueSelectionEnabled = false;
        chart.setValueSelectionEnabled(valueSelectionEnabled);
    }

    /**
     * Builds one green column per value with one subcolumn each, and picks month labels for 12 or
     * fewer values or day labels otherwise. X position i is labelled periodName[i]. The chart data
     * is replaced whole on each call.
     */
    private void buildChart() {
        int numColumns = values.length;
        int numSubColumns = 1;
        String[] periodName = null;
        if (numColumns <= 12) {
            periodName = monthLabels;
        } else if (numColumns > 12) {
            periodName = dayLabels;
        }
        List<Column> columns = new ArrayList<Column>();
        // This local list shadows the field, so the field is reached as this.values below.
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubColumns; ++j) {
                values.add(new SubcolumnValue(this.values[i], Color.parseColor("#99CC00")));
                // Because numSubColumns is 1, exactly one axis label is added per column.
                axisValues.add(new AxisValue(i, periodName[i].toCharArray()));
            }

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(valueSelectionEnabled);
            columns.add(column);
        }

        chartData = new ColumnChartData(columns);

        // With axes on, the X axis is named from periodLabel and the Y axis "用电量"; with axes off,
        // both axes are cleared.
        if (axesEnabled) {
            Axis axisX = new Axis(axisValues).setHasLines(true);
            Axis axisY = new Axis().setHasLines(true);
            axisX.setMaxLabelChars(4);
            if (axisNamesEnabled) {
                axisX.setName(periodLabel);
                axisY.setName("用电量");
            }
            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);
        } else {
            chartData.setAxisXBottom(null);
            chartData.setAxisYLeft(null);
        }

        chart.setColumnChartData(chartData);

    }

    /**
     * Overriding dispatchMessage rather than handleMessage makes this switch the only handling for
     * every message sent to this handler.
     */
    private class UsageHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Code 1403 carries a List of UsageItem. A null or empty list only hides the
                // dialog and leaves the chart and figures as they were. A non-numeric electricity
                // string makes Float.parseFloat throw NumberFormatException.
                case 1403:
                    waitDialog.hideLoading();
                    List<UsageItem> items = (List<UsageItem>) msg.obj;
                    if (items != null && items.size() != 0) {
                        values = new float[items.size()];
                        for (int i = 0; i < items.size(); ++i) {
                            values[i] = Float.parseFloat(items.get(i).getElectricity());

                        }
                        // values must be filled before these calls, since both buildChart and
                        // showStatistics read it.
                        resetChartOptions();
                        buildChart();
                        showStatistics();
                    }
                    break;
                // Code 0 carries an error message string, which is shown as a toast.
                case 0:
                    waitDialog.hideLoading();
                    String error = (String) msg.obj;
                    Toast.makeText(UsageActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


}
