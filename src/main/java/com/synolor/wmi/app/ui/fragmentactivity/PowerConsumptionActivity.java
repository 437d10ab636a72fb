/*
 * Shows a family's total electricity use for one year or one month as a line chart, three summary
 * figures and a per-period list. onCreate starts in year mode for the current year. The mode and
 * arrow buttons rewrite timeText, startDate and endDate and then call requestYearData or
 * requestMonthData, while the date picker hands its choice to PowerConsumptionDateListener. Both
 * requests pass ReportHandler, whose dispatchMessage sets maxValue, xLabels and selectedIndex and
 * then calls loadValues, buildChart, updateViewport and showReport in that order. timeText holds
 * the period on screen and is parsed back whenever the user moves to a neighbouring one.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.FamilyConsumptionAdapter;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.model.WmiFamilyReportDto;
import com.synolor.wmi.app.myview.NumberCircleProgressBar;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

@ContentView(R.layout.activity_consumption_total)
public class PowerConsumptionActivity extends BaseActivity {

	/**
	 * yearMode (1) and monthMode (2) are compared against mode throughout, and mode is also passed
	 * to the adapter through setMode. With any other value the arrow buttons do nothing and the
	 * date picker parses timeText as yyyy-MM-dd.
	 */
	int yearMode = 1;
	int monthMode = 2;
	int mode = yearMode;
	/**
	 * Range sent to the report API. Year mode uses the year followed by -01 and -12, and month
	 * mode uses the yyyy-MM text followed by -01 and a last-day suffix.
	 */
	String startDate = "";
	String endDate = "";
	/**
	 * Row of values that buildChart plots. The handler sets it to 0 for year reports and 1 for
	 * month reports.
	 */
	private int selectedIndex = 0;
	private int tickCount = 2;
	/**
	 * seriesCount is the row count of values, so selectedIndex must stay below 4.
	 */
	private int seriesCount = 4;
	/**
	 * loadValues overwrites pointCount with the item count, and it bounds the loop in buildChart.
	 */
	private int pointCount = 12;
	/**
	 * These display switches are read only by buildChart, so a change takes effect with the next
	 * report.
	 */
	private boolean showLabels = true;
	private boolean showAxisNames = true;
	private boolean showPoints = true;
	private boolean showLines = true;
	private ValueShape pointShape = ValueShape.CIRCLE;
	private boolean filled = false;
	private boolean cubic = false;
	private boolean selectedLabels = false;
	private boolean gradient = false;

	@ViewInject(R.id.button_right)
	private ImageView rightButton;
	@ViewInject(R.id.text_year)
	private TextView yearText;
	@ViewInject(R.id.text_month)
	private TextView monthText;
	@ViewInject(R.id.icon_year)
	private ImageView yearIcon;
	@ViewInject(R.id.icon_month)
	private ImageView monthIcon;
	@ViewInject(R.id.year_calendar_button)
	private LinearLayout yearCalendarButton;
	@ViewInject(R.id.month_calendar_button)
	private LinearLayout monthCalendarButton;
	@ViewInject(R.id.ll_content)
	private LinearLayout contentLayout;

	/**
	 * Captured once in onCreate. The year and month buttons always reset the period to this date
	 * rather than to the period on screen.
	 */
	private Date currentDate;
	@ViewInject(R.id.consumption_power_text)
	private TextView powerText;
	@ViewInject(R.id.consumption_growth_rate)
	private TextView growthRateText;
	@ViewInject(R.id.consumption_growth_text)
	private TextView growthText;
	@ViewInject(R.id.consumption_average_text)
	private TextView averageText;
	@ViewInject(R.id.chart)
	private LineChartView chart;
	private LineChartData chartData;
	/**
	 * Runs the progress refresh task and is cancelled in onDestroy.
	 */
	private Timer timer;

	HomeDevice device;
	@ViewInject(R.id.consumption_power_icon)
	NumberCircleProgressBar powerIcon;
	@ViewInject(R.id.consumption_growth_icon)
	NumberCircleProgressBar growthIcon;
	@ViewInject(R.id.consumption_average_icon)
	NumberCircleProgressBar averageIcon;

	/**
	 * Shaped [seriesCount][pointCount], and only the selectedIndex row is filled by each load.
	 */
	float[][] values;

	@ViewInject(R.id.listview)
	PullToZoomListView listView;
	FamilyConsumptionAdapter adapter;
	/**
	 * Top of the chart's y range and also given to the adapter; it is set from each non-empty
	 * report.
	 */
	Double maxValue;
	WaitDialog waitDialog;
	ReportHandler handler;
	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private Button button;

	@ViewInject(R.id.scroll)
	private ScrollView scrollView;

	@ViewInject(R.id.time)
	TextView timeText;

	@ViewInject(R.id.button_left)
	private ImageView leftButton;

	/**
	 * Holds one label per point, and buildChart indexes it up to pointCount - 1.
	 */
	String[] xLabels = null;

	boolean hasData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the xUtils log tag prefix and turns off its info-level logging.
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		// Must come before every view access below.
		ViewUtils.inject(this);

		// The handler and the dialog are created before requestYearData, which uses both.
		handler = new ReportHandler(this);
		waitDialog = new WaitDialog(this);

		// 获取传递过来的设备
		device = (HomeDevice) getIntent().getSerializableExtra("item");
		currentDate = new Date(System.currentTimeMillis());
		timeText.setText(DateUtils.formatDate("yyyy", currentDate));
		setupLeftTextHeader("家庭总电量", "");

		// The progress bars start animating at once, before any data arrives.
		startProgressTimer();

		// timeText, the range and the request all use the year form, so they agree with mode,
		// which starts as yearMode.
		selectMode(yearMode);
		startDate = DateUtils.formatDate("yyyy", currentDate) + "-01";
		endDate = DateUtils.formatDate("yyyy", currentDate) + "-12";
		requestYearData();
		// Turns off hellocharts' automatic viewport calculation, so the y range set in
		// updateViewport is kept when the chart data is replaced.
		chart.setViewportCalculationEnabled(false);
	}

	// 显示报表数据
	private void showReport(WmiFamilyReportDto dto,
			List<WmiFamilyReportDetailDto> items) {
		// A new adapter is built for each report and carries the items, maxValue and the current
		// mode.
		adapter = new FamilyConsumptionAdapter(this, items, maxValue);
		listView.setAdapter(adapter);
		adapter.setMode(mode);
		listView.setFocusable(false);
		scrollView.scrollTo(10, 10);
		powerText.setText(DateUtils.formatNumber("" + dto.getTotalPower()));
		// Example: an increaseRange of -0.123 becomes abs 12.3, then intValue 12, giving "12%"
		// after formatNumber. The sign is shown only through the down drawable below.
		growthRateText
				.setText(DateUtils.formatNumber(""
						+ new java.lang.Double(Math.abs(dto.getIncreaseRange() * 100)).intValue())
						+ "%");
		growthText.setText(DateUtils.formatNumber("" + dto.getIncrease()));
		averageText.setText(DateUtils.formatNumber("" + dto.getAvgPower()));
		// setBounds is needed because setCompoundDrawables draws nothing without bounds. A zero or
		// positive range clears the icon, so an arrow from an earlier report does not remain.
		if (dto.getIncreaseRange() * 100 < 0) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.consumption_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			growthRateText.setCompoundDrawables(null, null, drawable, null);
		} else {
			growthRateText.setCompoundDrawables(null, null, null, null);
		}
	}

	// 开始加载进度条
	public void startProgressTimer() {
		// Clearing finished on the three bars lets them animate again.
		powerIcon.finished = false;
		growthIcon.finished = false;
		averageIcon.finished = false;
		timer = new Timer();
		// java.util.Timer runs the task on its own background thread every 100 ms with no initial
		// delay. Only the Timer stored in this field is cancelled in onDestroy.
		timer.schedule(new PowerConsumptionRefreshTask(this), 0, 100);
	}

	// 生成统计图数据
	private void loadValues(int index, List<WmiFamilyReportDetailDto> items) {
		// pointCount follows the item count, so a year report and a month report of any length
		// both fit.
		pointCount = items.size();
		// Reallocating zeroes every row, so after a load only the row at index holds data.
		values = new float[seriesCount][pointCount];
		for (int j = 0; j < pointCount; ++j) {
			// Each value is converted to a float by way of its string form.
			values[index][j] = Float.valueOf("" + items.get(j).getValue());
		}
	}

	private void updateViewport() {
		// Copies the maximum viewport to keep its left and right edges, then fixes the y range
		// from 0 to maxValue. For example, a maxValue of 350.0 gives top 350f. The maximum is set
		// first so the animated current viewport stays inside it.
		Viewport v = new Viewport(chart.getMaximumViewport());
		v.bottom = 0;
		v.top = Float.parseFloat("" + maxValue);
		chart.setMaximumViewport(v);
		chart.setCurrentViewportWithAnimation(v);
	}

	@SuppressLint("ResourceAsColor")
	private void buildChart() {
		List<Line> lines = new ArrayList<Line>();
		List<PointValue> values_i = new ArrayList<PointValue>();
		List<AxisValue> xLabelList = new ArrayList<AxisValue>();
		// Point i takes x = i and its y from the selected row, and its axis label is xLabels[i] at
		// the same x, so labels and points line up by index.
		for (int i = 0; i < pointCount; ++i) {
			values_i.add(new PointValue(i, values[selectedIndex][i]));
			xLabelList.add(new AxisValue(i, xLabels[i].toCharArray()));
		}
		Line line = new Line(values_i);
		line.setColor(0xFF58C4B2);
		line.setShape(pointShape);
		line.setHasLabelsOnlyForSelected(selectedLabels);
		line.setFilled(filled);
		line.setCubic(cubic);
		line.setHasPoints(showPoints);
		line.setHasLines(showLines);
		lines.add(line);
		// Fresh chart data on each build drops the previous line.
		chartData = new LineChartData(lines);
		if (showLabels) {
			Axis axisX = new Axis(xLabelList).setHasLines(true);
			Axis axisY = new Axis().setHasLines(true);
			if (showAxisNames) {
				// The x axis is named for months in year mode and for days otherwise.
				if (mode == yearMode)
					axisX.setName("月份");
				else
					axisX.setName("日");
				axisY.setName("用电量（度）");
			}
			chartData.setAxisXBottom(axisX);
			chartData.setAxisYLeft(axisY);
		} else {
			chartData.setAxisXBottom(null);
			chartData.setAxisYLeft(null);
		}
		chartData.setBaseValue(Float.NEGATIVE_INFINITY);
		chart.setLineChartData(chartData);
	}

	final void requestYearData() {
		// The dialog is shown first and is hidden either in the catch below or by ReportHandler
		// when a message arrives.
		waitDialog.showWaiting();
		try {
			// Uses the family and prefix held in AppState with the current startDate and endDate,
			// so callers must set the range first.
			ApiHolder.getReportApi().getFamilyYearReport(handler, AppState.familyPrefix,
					AppState.family.getFamilyId(), startDate, endDate);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.hideWaiting();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Follows the same flow as requestYearData but calls the month report.
	 */
	final void requestMonthData() {
		waitDialog.showWaiting();
		try {
			ApiHolder.getReportApi().getFamilyMonthReport(handler, AppState.familyPrefix,
					AppState.family.getFamilyId(), startDate, endDate);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.hideWaiting();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.time)
	public void time(View v) {
		showDatePicker();
	}

	@OnClick(R.id.button_left)
	public void button_left(View v) {
		// The period is read back from timeText, so the text must match the yyyy or yyyy-MM
		// pattern of the current mode.
		if (mode == yearMode) {
			// Moves back one unit through subtractUnit, then rebuilds the text and the range from
			// the result.
			Date date = DateUtils.subtractUnit(
					DateUtils.parseDate("yyyy", timeText.getText().toString()),
					1);
			timeText.setText(DateUtils.formatDate("yyyy", date));
			startDate = DateUtils.formatDate("yyyy", date) + "-" + "01";
			endDate = DateUtils.formatDate("yyyy", date) + "-" + "12";
			requestYearData();
		} else if (mode == monthMode) {
			Date date = DateUtils.subtractUnit(
					DateUtils.parseDate("yyyy-MM", timeText.getText()
							.toString()), 1);
			timeText.setText(DateUtils.formatDate("yyyy-MM", date));
			startDate = DateUtils.formatDate("yyyy-MM", date) + "-" + "01";
			// The end of the range appends lastDayOfMonth for the shifted year and month, so each
			// month gets its own final day.
			endDate = DateUtils.formatDate("yyyy-MM", date)
					+ "-"
					+ DateUtils.lastDayOfMonth(
							Integer.parseInt(DateUtils.formatDate("yyyy", date)),
							Integer.parseInt(DateUtils.formatDate("MM", date)));
			requestMonthData();
		}

	}

	@OnClick(R.id.button_right)
	public void button_right(View v) {
		// Mirrors button_left, moving forward with addYear or addMonth.
		if (mode == yearMode) {
			Date date = DateUtils.addYear(
					DateUtils.parseDate("yyyy", timeText.getText().toString()),
					1);
			timeText.setText(DateUtils.formatDate("yyyy", date));
			startDate = DateUtils.formatDate("yyyy", date) + "-" + "01";
			endDate = DateUtils.formatDate("yyyy", date) + "-" + "12";
			requestYearData();
		} else if (mode == monthMode) {
			Date date = DateUtils.addMonth(
					DateUtils.parseDate("yyyy-MM", timeText.getText()
							.toString()), 1);
			timeText.setText(DateUtils.formatDate("yyyy-MM", date));
			startDate = DateUtils.formatDate("yyyy-MM", date) + "-" + "01";
			endDate = DateUtils.formatDate("yyyy-MM", date)
					+ "-"
					+ DateUtils.lastDayOfMonth(
							Integer.parseInt(DateUtils.formatDate("yyyy", date)),
							Integer.parseInt(DateUtils.formatDate("MM", date)));
			requestMonthData();
		}
	}

	@OnClick(R.id.year_calendar_button)
	public void year_calendar_button(View v) {
		// Switching mode resets the period to currentDate instead of keeping the one on screen.
		mode = yearMode;
		selectMode(mode);
		timeText.setText(DateUtils.formatDate("yyyy", currentDate));
		startDate = DateUtils.formatDate("yyyy", currentDate) + "-01";
		endDate = DateUtils.formatDate("yyyy", currentDate) + "-12";
		requestYearData();
	}

	@OnClick(R.id.month_calendar_button)
	public void month_calendar_button(View v) {
		mode = monthMode;
		selectMode(mode);
		timeText.setText(DateUtils.formatDate("yyyy-MM", currentDate));
		startDate = DateUtils.formatDate("yyyy-MM", currentDate) + "-" + "01";
		endDate = DateUtils.formatDate("yyyy-MM", currentDate)
				+ "-"
				+ DateUtils.lastDayOfMonth(
						Integer.parseInt(DateUtils.formatDate("yyyy", currentDate)),
						Integer.parseInt(DateUtils.formatDate("MM", currentDate)));
		requestMonthData();
	}

	// 创建日期选择窗口
	public void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		// Parses timeText with the pattern that matches the current mode, so the picker opens on
		// the period being shown.
		if (mode == yearMode) {
			calendar.setTime(DateUtils.parseDate("yyyy", timeText.getText()
					.toString()));
		} else if (mode == monthMode) {
			calendar.setTime(DateUtils.parseDate("yyyy-MM", timeText.getText()
					.toString()));
		} else {
			calendar.setTime(DateUtils.parseDate("yyyy-MM-dd",
					timeText.getText().toString()));
		}
		// Calendar months are zero-based and are passed unchanged. The listener also receives the
		// calendar.
		DatePickerDialog dialog = new YearMonthPickerDialog(this,
				new PowerConsumptionDateListener(this, calendar),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	@SuppressLint("ResourceAsColor")
	private void selectMode(int mode) {
		if (mode == yearMode) {
			yearCalendarButton
					.setBackgroundResource(R.drawable.press_left_text_selected_bg);
			monthCalendarButton
					.setBackgroundResource(R.drawable.press_right_text_bg);
			yearIcon.setImageResource(R.drawable.usage_time_icon_year_off);
			monthIcon.setImageResource(R.drawable.usage_time_icon_month_on);
			yearText.setTextColor(getResources().getColor(R.color.white));
			monthText.setTextColor(getResources().getColor(R.color.black));
		} else if (mode == monthMode) {
			monthCalendarButton
					.setBackgroundResource(R.drawable.press_right_text_selected_bg);
			yearCalendarButton
					.setBackgroundResource(R.drawable.press_left_text_bg);
			monthIcon.setImageResource(R.drawable.usage_time_icon_month_off);
			yearIcon.setImageResource(R.drawable.usage_time_icon_year_on);
			monthText.setTextColor(getResources().getColor(R.color.white));
			yearText.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Bounds the selectable dates and hides picker fields by their position.
	 */
	public class YearMonthPickerDialog extends DatePickerDialog {
		@SuppressLint("NewApi")
		public YearMonthPickerDialog(Context context, OnDateSetListener listener,
									 int year, int month, int dayOfMonth) {
			super(context, listener, year, month, dayOfMonth);
			DatePicker dp = getDatePicker();
			// The lower bound comes from a fixed string and the upper bound is the end of the
			// current year, so later months of this year can still be chosen.
			dp.setMinDate(DateUtils.parseDate("yyyy-MM", "2012-1").getTime());
			dp.setMaxDate(DateUtils.parseDate("yyyy-MM",
					Calendar.getInstance().get(Calendar.YEAR) + "-12")
					.getTime());

			// Year mode hides children 2 and 1 of the picker's inner layout, and month mode hides
			// only child 2. This depends on the child order inside the platform DatePicker.
			if (mode == yearMode) {
				setTitle(year + "年");
				((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0))
						.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
				((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0))
						.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			} else if (mode == monthMode) {
				// month + 1 because DatePicker months start at 0.
				setTitle(year + "年" + (month + 1) + "月");
				((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0))
						.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
			}
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			// Keeps the title in step with the selection as the user changes it.
			super.onDateChanged(view, year, month, day);
			if (mode == yearMode) {
				setTitle(year + "年");
			} else if (mode == monthMode) {
				setTitle(year + "年" + (month + 1) + "月");
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// The back key finishes the activity directly and returns false without calling super.
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCoder, event);
		}

	}
	/**
	 * Static, and holds the activity only through a WeakReference, so queued messages do not keep
	 * the activity alive.
	 */
	private static class ReportHandler extends Handler {
		private final WeakReference<PowerConsumptionActivity> activity;

		public ReportHandler(PowerConsumptionActivity activity) {
			this.activity = new WeakReference<PowerConsumptionActivity>(
					activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Each branch hides the wait dialog first, which ends the waiting started by the
			// request methods.
			switch (msg.what) {
				case 2500:
					activity.get().waitDialog.hideWaiting();
					// A report carried in msg.obj: its values fill row 0, and the x axis is named
					// for months.
					WmiFamilyReportDto year_item = (WmiFamilyReportDto) msg.obj;
					if (!year_item.isEmpty()) {
						activity.get().nullDataLayout.setVisibility(View.GONE);
						activity.get().contentLayout.setVisibility(View.VISIBLE);
						List<WmiFamilyReportDetailDto> items = year_item.getReportDetailList().getList();
						activity.get().selectedIndex = 0;
						activity.get().maxValue = year_item.getMaxValue();
						// When the report has no labels, xLabels keeps its previous value.
						if (year_item.getxLabels() != null)
							activity.get().xLabels = DateUtils.splitLabels(year_item
									.getxLabels());
						// loadValues sets values and pointCount, which buildChart needs.
						// updateViewport then uses the maxValue set above, and showReport runs
						// last.
						activity.get().loadValues(activity.get().selectedIndex, items);
						activity.get().buildChart();
						activity.get().updateViewport();
						activity.get().showReport(year_item, items);
					} else {
						// An empty report swaps in the placeholder with the tip text and hides its
						// button.
						activity.get().nullDataLayout.setVisibility(View.VISIBLE);
						activity.get().contentLayout.setVisibility(View.GONE);
						activity.get().tipText.setText("暂无数据");
						activity.get().button.setVisibility(View.GONE);
					}
					break;
				case 2501:
					activity.get().waitDialog.hideWaiting();
					WmiFamilyReportDto month_item = (WmiFamilyReportDto) msg.obj;
					if (!month_item.isEmpty()) {
						activity.get().nullDataLayout.setVisibility(View.GONE);
						activity.get().contentLayout.setVisibility(View.VISIBLE);
						List<WmiFamilyReportDetailDto> items = month_item
								.getReportDetailList().getList();
						// Uses row 1 and always replaces xLabels.
						activity.get().selectedIndex = 1;
						activity.get().maxValue = month_item.getMaxValue();
						activity.get().xLabels = DateUtils.splitLabels(month_item
								.getxLabels());
						activity.get().loadValues(activity.get().selectedIndex, items);
						activity.get().buildChart();
						activity.get().updateViewport();
						activity.get().showReport(month_item, items);
					} else {
						activity.get().nullDataLayout.setVisibility(View.VISIBLE);
						activity.get().contentLayout.setVisibility(View.GONE);
						activity.get().tipText.setText("暂无数据");
						activity.get().button.setVisibility(View.GONE);
					}
					break;
				case 0:
					activity.get().waitDialog.hideWaiting();
					// The error text arrives in msg.obj and is shown as a toast.
					String errorMsg = (String) msg.obj;
					Toast.makeText(activity.get(), errorMsg, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops the refresh task. Removing the queued messages keeps any of
		// them from being dispatched after destruction.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		handler.removeCallbacksAndMessages(null);
	}
}
