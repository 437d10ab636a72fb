/*
 * Shows a consumption report as summary figures, a pie chart with one slice per detail item and a
 * list of the same items below it; touching a slice fills the name, value and change fields for
 * that item. setDetails stores the list, resets the detail fields, feeds the adapter, copies each
 * item's value into values and calls drawChart, which reads count, values and reportDetails
 * together. Because of that, slice i, list row i and reportDetails.get(i) are the same item, and
 * ValueTouchListener relies on it. startRefreshTimer runs a BranchChartTimerTask every 100 ms
 * until onDestroy cancels the timer, and ToastHandler hides the wait dialog and shows a message.
 */
package com.synolor.wmi.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.BranchChartAdapter;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.model.WmiFamilyReportDto;
import com.synolor.wmi.app.myview.NumberCircleProgressBar;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class TabBranchChartFragment extends FragmentBase {

	@ViewInject(R.id.consumption_power_text)
	private TextView powerText;
	@ViewInject(R.id.consumption_growth_rate)
	private TextView growthRateText;
	@ViewInject(R.id.consumption_growth_text)
	private TextView growthText;
	@ViewInject(R.id.consumption_average_text)
	private TextView averageText;
	@ViewInject(R.id.consumption_power_icon)
	NumberCircleProgressBar powerIcon;
	@ViewInject(R.id.consumption_growth_icon)
	NumberCircleProgressBar growthIcon;
	@ViewInject(R.id.consumption_average_icon)
	NumberCircleProgressBar averageIcon;
	@ViewInject(R.id.chart_text)
	public TextView chartText;
	@ViewInject(R.id.chart)
	private PieChartView pieChart;
	/**
	 * Rebuilt by every drawChart call; holds the slices currently shown in pieChart.
	 */
	private PieChartData chartData;

	@ViewInject(R.id.name)
	private TextView nameText;
	@ViewInject(R.id.text_value)
	private TextView valueText;
	@ViewInject(R.id.increaseRange)
	private TextView increaseRangeText;
	@ViewInject(R.id.increase)
	private TextView increaseText;

	@ViewInject(R.id.listview)
	private PullToZoomListView listView;

	/**
	 * Chart options read by drawChart; selectionEnabled and showValueOnSelect together decide
	 * which slices get a label.
	 */
	private boolean hasLabels = true;
	private boolean halfCircle = false;
	private boolean showCenterValue = false;
	private boolean hasLegend = false;
	private boolean containsZero = false;

	private boolean isLoading = false;
	private boolean showValueOnSelect = true;
	private boolean selectionEnabled = true;

	BranchChartAdapter adapter;

	private Timer refreshTimer;
	public WaitDialog waitDialog;

	Context context;

	ToastHandler handler5;
	/**
	 * values holds one float per detail, count is its length and labels holds the names, all
	 * refilled from reportDetails so that indexes match across them.
	 */
	float[] values;
	int count;
	String[] labels;
	boolean animated = false;

	/**
	 * Starts empty so that clearSummary and the adapter have a list before setDetails supplies
	 * one; setDetails replaces the reference instead of filling this list.
	 */
	List<WmiFamilyReportDetailDto> reportDetails = new ArrayList<WmiFamilyReportDetailDto>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_branch_chart, container, false);
		// Injection fills every @ViewInject field from the inflated view, so it must run before
		// the listener and adapter setup below that uses pieChart and listView.
		ViewUtils.inject(this, view);

		context = getActivity();
		waitDialog = new WaitDialog(context);
		handler5 = new ToastHandler();
		pieChart.setOnValueTouchListener(new ValueTouchListener());

		adapter = new BranchChartAdapter(context, reportDetails);
		listView.setAdapter(adapter);

		// Resets the finished flag of all three progress icons each time the view is created.
		powerIcon.finished = false;
		growthIcon.finished = false;
		averageIcon.finished = false;
		return view;
	}

	public void showSummary(WmiFamilyReportDto summary, List<WmiFamilyReportDetailDto> details) {
		powerText.setText(DateUtils.formatNumber("" + summary.getTotalPower()));
		// The rate is a fraction: it is scaled by 100, made positive and truncated to an int, so
		// -0.1234 gives 12.34, then 12, shown as "12%"; the sign is shown by the icon below
		// instead.
		growthRateText.setText(""
				+ DateUtils.formatNumber("" + new Double(Math.abs(summary.getIncreaseRange() * 100)).intValue()) + "%");
		growthText.setText(DateUtils.formatNumber("" + summary.getIncrease()));
		averageText.setText(DateUtils.formatNumber("" + summary.getAvgPower()));
		// Only a negative rate gets the down icon; zero or positive clears any icon left from an
		// earlier summary.
		if (summary.getIncreaseRange() * 100 < 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.consumption_down);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			growthRateText.setCompoundDrawables(null, null, drawable, null);
		} else {
			growthRateText.setCompoundDrawables(null, null, null, null);
		}
	}

	public void startRefreshTimer() {
		refreshTimer = new Timer();
		// Runs the task at once and then every 100 ms on the timer's own thread; onDestroy cancels
		// the Timer held in refreshTimer.
		refreshTimer.schedule(new BranchChartTimerTask(this), 0, 100);
	}

	private void toggleSelection() {
		selectionEnabled = !selectionEnabled;
		pieChart.setValueSelectionEnabled(selectionEnabled);
		if (selectionEnabled) {
			hasLabels = false;
			halfCircle = false;
			if (halfCircle) {
				pieChart.setCircleFillRatio(0.7f);
			} else {
				pieChart.setCircleFillRatio(1.0f);
			}
		}
		// Redraws with slice 0 marked, since the options that drawChart reads have just changed.
		drawChart(0);
	}

	public void setDetails(List<WmiFamilyReportDetailDto> details) {

		this.reportDetails = details;
		// clearSummary runs after the assignment so that its empty check sees the new list.
		clearSummary();
		adapter.setItems(reportDetails);

		// Each value goes through its string form to a float; the array length becomes the slice
		// count that drawChart uses.
		count = details.size();
		values = new float[count];
		for (int i = 0; i < count; i++) {
			values[i] = Float.valueOf("" + details.get(i).getValue());
		}

		// An empty list clears the chart and removes the touch listener, so no slice index can
		// reach the empty reportDetails; a non-empty list gets a fresh listener.
		if (values.length != 0) {
			drawChart(0);
			pieChart.setOnValueTouchListener(new ValueTouchListener());
		} else {
			pieChart.setPieChartData(null);
			pieChart.setOnValueTouchListener(null);
		}

	}

	@SuppressLint("ResourceAsColor")
	private void drawChart(int index) {

		List<SliceValue> values = new ArrayList<SliceValue>();
		labels = new String[count];
		for (int i = 0; i < count; ++i) {
			SliceValue sliceValue = new SliceValue(this.values[i], DateUtils.chartColors[i]);
			labels[i] = reportDetails.get(i).getName();

			// the slice at the given index shows its value as label
			if (showValueOnSelect && i == index) {
				sliceValue.setSliceSpacing(2);
				sliceValue.setLabel(("" + reportDetails.get(i).getValue()).toCharArray());
			}

			values.add(sliceValue);
		}

		chartData = new PieChartData(values);
		// With selectionEnabled true, labels appear only on a selected slice; halfCircle moves
		// labels outside and showCenterValue adds a centre circle.
		chartData.setHasLabels(hasLabels);
		chartData.setHasLabelsOnlyForSelected(selectionEnabled);
		chartData.setHasLabelsOutside(halfCircle);
		chartData.setHasCenterCircle(showCenterValue);

		pieChart.setValueSelectionEnabled(selectionEnabled);
		pieChart.setPieChartData(chartData);
	}

	public void clearSummary() {
		nameText.setText("");
		// With no items the value field stays blank; otherwise it shows a prompt to tap a slice.
		if (reportDetails.size() == 0)
			valueText.setText("");
		else
			valueText.setText("点击获取相应信息");
		increaseRangeText.setText("");
		increaseText.setText("");
	}

	/**
	 * Shows the details of the touched slice.
	 */
	private class ValueTouchListener implements PieChartOnValueSelectListener {

		@Override
		public void onValueSelected(int sliceIndex, SliceValue slice) {
			// sliceIndex is used directly on reportDetails, relying on drawChart adding slices in
			// list order.
			nameText.setText(reportDetails.get(sliceIndex).getName());
			valueText.setText(reportDetails.get(sliceIndex).getValue() + "度");

			// A range above zero uses the rise wording and anything else, zero included, the fall
			// wording; the number passed to formatNumber is abs(range * 100) either way, so -0.05
			// passes 5.0.
			if (reportDetails.get(sliceIndex).getIncreaseRange() > 0) {
				increaseRangeText.setText("比去年上涨"
						+ DateUtils.formatNumber("" + Math.abs(reportDetails.get(sliceIndex).getIncreaseRange() * 100)) + "%");
			} else {
				increaseRangeText.setText("比去年下降"
						+ DateUtils.formatNumber("" + Math.abs(reportDetails.get(sliceIndex).getIncreaseRange() * 100)) + "%");
			}
			// Same split for the absolute increase: -30 is passed as 30 under the decrease
			// wording.
			if (reportDetails.get(sliceIndex).getIncrease() > 0) {
				increaseText.setText("比去年增加" + DateUtils.formatNumber("" + Math.abs(reportDetails.get(sliceIndex).getIncrease()))
						+ "度");
			} else {
				increaseText.setText("比去年减少" + DateUtils.formatNumber("" + Math.abs(reportDetails.get(sliceIndex).getIncrease()))
						+ "度");
			}
		}

		@Override
		public void onValueDeselected() {
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	private class ToastHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

			case 0:
				waitDialog.hideLoading();
				String message = (String) msg.obj;
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further runs of the task after the fragment is destroyed.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;

	}

}
