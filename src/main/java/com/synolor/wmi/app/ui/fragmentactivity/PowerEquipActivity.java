/*
 * Shows appliance power usage for the current family as a yearly or monthly report, with a chart
 * view and a bar view held as two fragments that are swapped by show/hide. The mode buttons, the
 * arrows and the date picker each rewrite the startDate/endDate range and the period text in
 * timeText, then call loadYearReport or loadMonthReport, which pass the ActivityHandler to the
 * report API. Replies arrive as messages on that handler. It dismisses the wait dialog and either
 * hands the report to both fragments or shows the no-data layout. The mode field decides which
 * text format, range shape and request every navigation path uses.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.fragment.TabBranchBarFragment;
import com.synolor.wmi.app.fragment.TabBranchChartFragment;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.model.WmiFamilyReportDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 电器用电Activity
 * 
 */
@ContentView(R.layout.activity_equip_power)
public class PowerEquipActivity extends BaseActivity {
	@ViewInject(R.id.month_calendar_button)
	private LinearLayout monthCalendarButton;
	@ViewInject(R.id.week_calendar_button)
	private TextView weekCalendarButton;
	// 当前日期
	private Date currentDate;

	@ViewInject(R.id.ll_chart)
	private LinearLayout				chartLayout;
	@ViewInject(R.id.ll_bar)
	private LinearLayout				barLayout;

	/**
	 * Found by tag or created in showFragment, and null until its first call, which is why the
	 * reply handler checks both fragments before using them.
	 */
	private TabBranchChartFragment		chartFragment;
	private TabBranchBarFragment		barFragment;

	WaitDialog							waitDialog;

	/**
	 * Passed to every report request; its pending messages are cleared in onDestroy.
	 */
	ActivityHandler						handler;

	// 提示布局
	@ViewInject(R.id.null_data)
	private RelativeLayout				nullDataLayout;
	// 提示
	@ViewInject(R.id.tip_text)
	private TextView					tipText;
	// 提示按钮
	@ViewInject(R.id.button)
	private Button						button;
	// 内容布局
	@ViewInject(R.id.fl_content)
	private FrameLayout					contentFrame;
	
	@ViewInject(R.id.time)
	TextView	timeText;
	@ViewInject(R.id.button_left)
	private ImageView			buttonLeftIcon;
	@ViewInject(R.id.button_right)
	private ImageView			buttonRightIcon;

	@ViewInject(R.id.text_year)
	private TextView text_year;
	@ViewInject(R.id.text_month)
	private TextView text_month;
	@ViewInject(R.id.icon_year)
	private ImageView icon_year;
	@ViewInject(R.id.icon_month)
	private ImageView icon_month;
	@ViewInject(R.id.year_calendar_button)
	private LinearLayout year_calendar_button;

	/**
	 * In the shown code mode is only ever assigned one of these two values; it selects the yyyy or
	 * yyyy-MM format that the arrows and the picker parse from timeText.
	 */
	int YEAR_MODE = 1;
	int MONTH_MODE = 2;
	int mode = YEAR_MODE;
	
	/**
	 * Request range sent with each report call: yyyy-01 to yyyy-12 in year mode, or yyyy-MM-01 to
	 * yyyy-MM-<last day> in month mode.
	 */
	String startDate = "",endDate="";
	
	/** 未显示的tab 分别是 1 图表，2 柱状图 */
	public int lastTab = -1;
	/**
	 * Tab ids, also used as fragment ids by showFragment; any other value makes selectTab change
	 * nothing.
	 */
	public static final int TAB_CHART = 1;
	public static final int TAB_BAR = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		// Must run before any injected view is touched, because every @ViewInject field is null
		// until this call.
		ViewUtils.inject(this);
		// Created before the first request because loadYearReport passes it to the API.
		handler = new ActivityHandler(this);
		waitDialog=new WaitDialog(this);
		currentDate = new Date(System.currentTimeMillis());
		timeText.setText(DateUtils.format("yyyy", currentDate));
		setupLeftTextHeader("电器电量","");
		updateModeButtons(YEAR_MODE);
		// Adds both fragments before the first report request, so the reply handler normally finds
		// them non-null.
		selectTab(TAB_CHART);
		// For year text yyyy this builds the range yyyy-01 to yyyy-12, matching what
		// year_calendar_button sends.
		startDate = DateUtils.format("yyyy", currentDate)+"-01";
		endDate = DateUtils.format("yyyy", currentDate)+"-12";
		loadYearReport();
	}
	
	/**
	 * 切换图形显示
	 * @param v
	 */
	@OnClick(R.id.ll_chart)
	public void ll_chart(View v){
		selectTab(TAB_CHART);
	}
	/**
	 * 切换柱状图显示
	 * @param v
	 */
	@OnClick(R.id.ll_bar)
	public void ll_bar(View v){
		selectTab(TAB_BAR);
	}
	
	/**
	 * 切换Tab选中状态
	 * 
	 * @param tab
	 */
	private void selectTab(int tab) {
		switch (tab) {
			case TAB_CHART:
				chartLayout.setBackgroundResource(R.drawable.press_left_text_selected_bg);
				barLayout.setBackgroundResource(R.drawable.press_right_text_bg);
				showFragment(TAB_CHART);
				break;
			case TAB_BAR:
				chartLayout.setBackgroundResource(R.drawable.press_left_text_bg);
				barLayout.setBackgroundResource(R.drawable.press_right_text_selected_bg);
				showFragment(TAB_BAR);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 切换或显示Fragment.
	 * 
	 * @param fragmentId
	 *            Fragment ID
	 */
	private void showFragment(int fragmentId) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Looks up fragments by tag first, so instances that the FragmentManager restored after a
		// recreation are reused instead of adding duplicates to fl_content.
		if (chartFragment == null)
			chartFragment = (TabBranchChartFragment) getSupportFragmentManager().findFragmentByTag("zhishi");
		if (barFragment == null)
			barFragment = (TabBranchBarFragment) getSupportFragmentManager().findFragmentByTag("wenda");
		// On the first call both fragments are added in the same transaction, so later calls only
		// toggle their visibility.
		if (chartFragment == null) {
			// 如果切换的Fragment在原来基础上不存在则添加Fragment
			chartFragment = new TabBranchChartFragment();
			ft.add(R.id.fl_content, chartFragment, "zhishi");
		}
		if (barFragment == null) {
			// 如果切换的Fragment在原来基础上不存在则添加Fragment
			barFragment = new TabBranchBarFragment();
			ft.add(R.id.fl_content, barFragment, "wenda");
		}

		if (fragmentId == TAB_CHART) {
			if (chartFragment != null)
				ft.show(chartFragment);
			if (barFragment != null)
				ft.hide(barFragment);
			// lastTab records the tab being hidden, not the one being shown.
			lastTab = TAB_BAR;
		} else {
			if (barFragment != null)
				ft.show(barFragment);
			if (chartFragment != null)
				ft.hide(chartFragment);
			lastTab = TAB_CHART;
		}
		// Allows committing after the state has been saved, where commit() would throw; such a
		// change can be lost if the activity is later restored.
		ft.commitAllowingStateLoss();
	}


	final void loadYearReport() {
		// The dialog stays up until the handler gets a reply. If an ApiException is thrown, the
		// dialog is dismissed and the error is shown.
		waitDialog.showWait();
		try {
			// The family comes from AppState at call time; the year reply is handled
			// asynchronously as message 2504 in ActivityHandler.
			ApiHolder.getReportApi().getEquipYearReport(handler, AppState.familyPrefix, AppState.family
					.getFamilyId(),startDate,endDate);
		} catch (ApiException e) {
			e.printStackTrace();
			showLoadError(e);
		}
	}

	/**
	 * Shared failure path for both loaders: it shows the same no-data layout that an empty reply
	 * gets, and also toasts the exception message.
	 */
	private void showLoadError(ApiException e) {
		waitDialog.dismissWait();
		nullDataLayout.setVisibility(View.VISIBLE);
		contentFrame.setVisibility(View.GONE);
		tipText.setText("暂无数据");
		button.setVisibility(View.GONE);
		Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	}
	
	final void loadMonthReport() {
		waitDialog.showWait();
		try {
			// Same flow as the year request, except that the reply is handled as message 2505.
			ApiHolder.getReportApi().getEquipMonthReport(handler, AppState.familyPrefix, AppState.family
					.getFamilyId(),startDate,endDate);
		} catch (ApiException e) {
			e.printStackTrace();
			showLoadError(e);
		}
	}


	

	@OnClick(R.id.time)
	public void time(View v) {
		showDatePicker();
	}

	@OnClick(R.id.button_left)
	public void button_left(View v) {

		// timeText holds the displayed period and is parsed back on each press, so the arrows move
		// relative to what is shown, not relative to currentDate.
		if (mode==YEAR_MODE) {
			
			// In year mode timeText holds yyyy. The shifted date is reformatted to yyyy, and the
			// range is rebuilt as yyyy-01 to yyyy-12 before reloading.
			Date nextDate = DateUtils.previousDate(DateUtils.parse("yyyy", timeText.getText().toString()),1);
			timeText.setText(DateUtils.format("yyyy", nextDate));
			startDate = DateUtils.format("yyyy", nextDate)+ "-"+"01";
			endDate = DateUtils.format("yyyy", nextDate)+ "-"+"12";
			loadYearReport();

		}else if (mode==MONTH_MODE) {
			Date nextDate = DateUtils.previousDate(DateUtils.parse("yyyy-MM", timeText.getText().toString()),1);
			timeText.setText(DateUtils.format("yyyy-MM", nextDate));
			startDate = DateUtils.format("yyyy-MM", nextDate)+ "-"+"01";
			// The end day is whatever DateUtils.lastDayOfMonth returns for the numeric year and
			// month of the new period, appended after yyyy-MM-.
			endDate = DateUtils.format("yyyy-MM", nextDate)+ "-"+DateUtils.lastDayOfMonth(Integer.parseInt(DateUtils.format("yyyy", nextDate)),Integer.parseInt(DateUtils.format("MM", nextDate)));
			loadMonthReport();

		}
	}

	@OnClick(R.id.button_right)
	public void button_right(View v) {
		if (mode==YEAR_MODE) {
			
			// Forward moves use nextYear and nextMonth, while backward moves use previousDate in
			// both modes.
			Date nextDate = DateUtils.nextYear(DateUtils.parse("yyyy", timeText.getText().toString()),1);
			timeText.setText(DateUtils.format("yyyy", nextDate));
			startDate = DateUtils.format("yyyy", nextDate)+ "-"+"01";
			endDate = DateUtils.format("yyyy", nextDate)+ "-"+"12";
			loadYearReport();

		}else if (mode==MONTH_MODE) {
			Date nextDate = DateUtils.nextMonth(DateUtils.parse("yyyy-MM", timeText.getText().toString()),1);
			timeText.setText(DateUtils.format("yyyy-MM", nextDate));
			startDate = DateUtils.format("yyyy-MM", nextDate)+ "-"+"01";
			endDate = DateUtils.format("yyyy-MM", nextDate)+ "-"+DateUtils.lastDayOfMonth(Integer.parseInt(DateUtils.format("yyyy", nextDate)),Integer.parseInt(DateUtils.format("MM", nextDate)));
			loadMonthReport();

		}
	}

	/**
	 * 年
	 * 
	 * @param v
	 */
	@OnClick(R.id.year_calendar_button)
	public void year_calendar_button(View v) {
		// Resets to the year of currentDate, which is set once in onCreate, so any period reached
		// with the arrows is discarded.
		mode = YEAR_MODE;
		updateModeButtons(mode);
		timeText.setText(DateUtils.format("yyyy", currentDate));
		startDate = DateUtils.format("yyyy", currentDate)+ "-"+"01";
		endDate = DateUtils.format("yyyy", currentDate)+ "-"+"12";
		loadYearReport();
	}

	/**
	 * 月
	 * 
	 * @param v
	 */
	@OnClick(R.id.month_calendar_button)
	public void month_calendar_button(View v) {
		mode = MONTH_MODE;
		updateModeButtons(mode);
		timeText.setText(DateUtils.format("yyyy-MM", currentDate));
		startDate = DateUtils.format("yyyy-MM", currentDate)+ "-"+"01";
		// For a currentDate in month MM of year yyyy, the range becomes yyyy-MM-01 to yyyy-MM-
		// plus the value lastDayOfMonth gives for that year and month.
		endDate = DateUtils.format("yyyy-MM", currentDate)+ "-"+DateUtils.lastDayOfMonth(Integer.parseInt(DateUtils.format("yyyy", currentDate)),Integer.parseInt(DateUtils.format("MM", currentDate)));
		loadMonthReport();

	}

	/**
	 * 按当前模式显示日期选择框
	 */
	public void showDatePicker() {
		// The calendar is seeded from the period currently shown, parsed with the same format that
		// the active mode writes into timeText.
		Calendar c = Calendar.getInstance();
		if (mode==YEAR_MODE) {
			c.setTime(DateUtils.parse("yyyy", timeText.getText().toString()));
		}else if (mode==MONTH_MODE) {
			c.setTime(DateUtils.parse("yyyy-MM", timeText.getText().toString()));
		}else {
			c.setTime(DateUtils.parse("yyyy-MM-dd", timeText.getText().toString()));
		}

		// The seeded calendar and this activity are also handed to PowerEquipDateListener, which
		// is the dialog's date-set callback.
		YearMonthPickerDialog datePicker = new YearMonthPickerDialog(this,	new PowerEquipDateListener(this,c), c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
		datePicker.show();
	}

	/**
	 * Non-static inner class, so it can read the activity's mode to decide which picker columns to
	 * hide and how to title itself.
	 */
	public class YearMonthPickerDialog extends DatePickerDialog {

		@SuppressLint("NewApi")
		public YearMonthPickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			DatePicker datePicker = getDatePicker();
			// The picker's selectable range starts at the parsed value of 2012-1 and ends at
			// December of the current year.
			datePicker.setMinDate(DateUtils.parse("yyyy-MM", "2012-1").getTime());
			Calendar calendar = Calendar.getInstance();
			datePicker.setMaxDate(DateUtils.parse("yyyy-MM", calendar.get(Calendar.YEAR)+"-12").getTime());
			// 隐藏不需要的日/月选择列
			if (mode==YEAR_MODE) {
				// The casts walk two ViewGroup levels into the DatePicker and hide children 2 and
				// 1, leaving one column. This relies on that nesting: a picker laid out
				// differently would throw ClassCastException or hide other columns.
				setTitle(year+"年");
				((ViewGroup) ((ViewGroup) ((DatePickerDialog) this).getDatePicker()
						.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
				((ViewGroup) ((ViewGroup) ((DatePickerDialog) this).getDatePicker()
						.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			}else if (mode==MONTH_MODE) {
				// Month mode hides only child 2 and titles the dialog with a one-based month,
				// since monthOfYear counts from zero.
				setTitle(year+"年"+(monthOfYear+1)+"月");
				((ViewGroup) ((ViewGroup) ((DatePickerDialog) this).getDatePicker()
						.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
			}

		}

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The title is rewritten after the superclass call, in the same year or year-month
			// form the constructor used.
			super.onDateChanged(view, year, monthOfYear, dayOfMonth);
			if (mode==YEAR_MODE) {
				setTitle(year+"年");
			}else if (mode==MONTH_MODE) {
				setTitle(year+"年"+(monthOfYear+1)+"月");
			}
		}
		
	}
	/**
	 * 更新按钮显示
	 */
	@SuppressLint("ResourceAsColor")
	private void updateModeButtons(int mode) {
		// The selected mode's button gets the selected background and white text, and the other
		// gets the plain background and black text. Month mode mirrors year mode.
		if (mode == YEAR_MODE) {
			year_calendar_button.setBackgroundResource(R.drawable.press_left_text_selected_bg);
			monthCalendarButton.setBackgroundResource(R.drawable.press_right_text_bg);
			icon_year.setImageResource(R.drawable.usage_time_icon_year_off);
			icon_month.setImageResource(R.drawable.usage_time_icon_month_on);
			text_year.setTextColor(getResources().getColor(R.color.white));
			text_month.setTextColor(getResources().getColor(R.color.black));

		} else
			if (mode == MONTH_MODE) {
				monthCalendarButton.setBackgroundResource(R.drawable.press_right_text_selected_bg);
				year_calendar_button.setBackgroundResource(R.drawable.press_left_text_bg);
				icon_month.setImageResource(R.drawable.usage_time_icon_month_off);
				icon_year.setImageResource(R.drawable.usage_time_icon_year_on);
				text_month.setTextColor(getResources().getColor(R.color.white));
				text_year.setTextColor(getResources().getColor(R.color.black));

			} 

	}

	/**
	 * Static, with a weak reference, so queued replies do not keep a finished activity in memory;
	 * a message that arrives after the activity has been collected is dropped.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<PowerEquipActivity>	activityRef;

		public ActivityHandler(PowerEquipActivity activity) {
			activityRef = new WeakReference<PowerEquipActivity>(activity);
		}

		/**
		 * Message 0 carries an error text, 2504 a year report and 2505 a month report. Besides a
		 * failed request, these three are the only places the wait dialog is dismissed.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case 0:
					activityRef.get().waitDialog.dismissWait();
					// msg.obj must be a String for message 0 and a WmiFamilyReportDto for 2504 and
					// 2505; otherwise the cast throws ClassCastException.
					String s = (String) msg.obj;
					Toast.makeText(activityRef.get(), s, Toast.LENGTH_SHORT)
							.show();
					break;
				// 年报表返回
				case 2504:
					activityRef.get().waitDialog.dismissWait();
					WmiFamilyReportDto wmiFamilyReportDto = (WmiFamilyReportDto) msg.obj;
					// A non-empty reply shows the content frame and passes the same detail list to
					// both fragments. An empty one, as judged by isEmpty(), shows the no-data tip
					// with its button hidden.
					if(!wmiFamilyReportDto.isEmpty()){
						activityRef.get().nullDataLayout.setVisibility(View.GONE);
						activityRef.get().contentFrame.setVisibility(View.VISIBLE);
						List<WmiFamilyReportDetailDto> details = wmiFamilyReportDto.getReportDetailList().getList();
						if (activityRef.get().chartFragment!=null) {
							activityRef.get().chartFragment.setDetails(details);
							activityRef.get().chartFragment.showSummary(wmiFamilyReportDto,details);
							activityRef.get().chartFragment.startRefreshTimer();
						}
						if (activityRef.get().barFragment!=null) {
							activityRef.get().barFragment.showReport(wmiFamilyReportDto, details);
						}
					}else{
						activityRef.get().nullDataLayout.setVisibility(View.VISIBLE);
						activityRef.get().contentFrame.setVisibility(View.GONE);
						activityRef.get().tipText.setText("暂无数据");
						activityRef.get().button.setVisibility(View.GONE);
					}
					break;
					
				// 月报表返回
				case 2505:
					activityRef.get().waitDialog.dismissWait();
					WmiFamilyReportDto dto = (WmiFamilyReportDto) msg.obj;
					if(!dto.isEmpty()){
						activityRef.get().nullDataLayout.setVisibility(View.GONE);
						activityRef.get().contentFrame.setVisibility(View.VISIBLE);
						List<WmiFamilyReportDetailDto> details = dto.getReportDetailList().getList();
						if (activityRef.get().chartFragment!=null) {
							activityRef.get().chartFragment.setDetails(details);
							// Only the month reply sets the chart caption; the year reply leaves
							// whatever caption the fragment already holds.
							activityRef.get().chartFragment.chartText.setText("电器用电情况");
							activityRef.get().chartFragment.showSummary(dto,details);
							activityRef.get().chartFragment.startRefreshTimer();
						}
						if (activityRef.get().barFragment!=null) {
							activityRef.get().barFragment.showReport(dto, details);
						}
					}else{
						activityRef.get().nullDataLayout.setVisibility(View.VISIBLE);
						activityRef.get().contentFrame.setVisibility(View.GONE);
						activityRef.get().tipText.setText("暂无数据");
						activityRef.get().button.setVisibility(View.GONE);
					}
					break;

				default:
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
		// Handles the back key itself by finishing the activity without calling super; every other
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event); 
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token matches everything, so every pending reply and posted callback on this
		// handler is removed.
		handler.removeCallbacksAndMessages(null);
	}
	
}
