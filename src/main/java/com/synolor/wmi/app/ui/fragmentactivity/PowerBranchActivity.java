/*
 * Shows per-circuit electricity reports for the family's router, by year or by month, in a chart
 * fragment and a bar fragment that share one content frame. Each mode button, arrow and date
 * choice writes the period into timeText and the startDate/endDate strings, then calls the
 * matching request method. The reply or error comes back as a Message to ReportHandler. The
 * handler closes the wait dialog and either fills both fragments or shows the empty-data layout.
 * timeText is also read back and parsed to work out the next period, using the format that
 * currentMode selects.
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
import com.synolor.wmi.app.fragment.TabBranchBarFragment;
import com.synolor.wmi.app.fragment.TabBranchChartFragment;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.model.WmiFamilyReportDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.activity_branch_power)
public class PowerBranchActivity extends BaseActivity {

	public static final int TAB_CHART = 1;
	public static final int TAB_BAR = 2;

	@ViewInject(R.id.month_calendar_button)
	private LinearLayout monthButton;
	
	@ViewInject(R.id.week_calendar_button)
	private TextView weekButton;

	@ViewInject(R.id.ll_chart)
	private LinearLayout chartTab;

	@ViewInject(R.id.ll_bar)
	private LinearLayout barTab;

	/**
	 * Both fragments are created together by the first showTab call in onCreate, so they exist
	 * before any report reply arrives; the handler skips a fragment that is still null.
	 */
	private TabBranchChartFragment chartFragment;
	private TabBranchBarFragment barFragment;

	/**
	 * Shown by each request method and dismissed only by ReportHandler, on both reply and error
	 * messages.
	 */
	WaitDialog waitDialog;

	ReportHandler reportHandler;

	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;

	@ViewInject(R.id.tip_text)
	private TextView tipText;

	@ViewInject(R.id.button)
	private Button retryButton;

	@ViewInject(R.id.fl_content)
	private FrameLayout contentFrame;
	
	@ViewInject(R.id.time)
	TextView timeText;
	
	@ViewInject(R.id.button_left)
	private ImageView leftArrow;
	
	@ViewInject(R.id.button_right)
	private ImageView rightArrow;
	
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
	
	/**
	 * Captured once at creation; the year and month mode buttons reset the period to it, not to
	 * the period currently shown.
	 */
	private Date currentDate;
	
	/**
	 * currentMode holds only one of these two values; it picks the date format ("yyyy" or
	 * "yyyy-MM") used to parse and write timeText.
	 */
	int MODE_YEAR = 1;
	int MODE_MONTH = 2;

	int currentMode = MODE_YEAR;

	/**
	 * Filled in before every request. In year mode these read YYYY-01 and YYYY-12; in month mode
	 * they read YYYY-MM-01 and YYYY-MM-<last day>.
	 */
	String startDate = "";
	String endDate = "";

	public int currentTab = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);
		
		// The handler is bound to the main thread's looper because it is built here, so replies
		// touch views on the UI thread.
		reportHandler = new ReportHandler(this);
		waitDialog = new WaitDialog(this);
		currentDate = new Date(System.currentTimeMillis());
		timeText.setText(DateUtils.format("yyyy", currentDate));
		
		setupLeftTextHeader("分路电量", "");
		
		updateModeButtons(MODE_YEAR);
		selectTab(TAB_CHART);

		// The starting range covers the whole current year, from month 01 to month 12, matching
		// year mode and the "yyyy" text set above.
		startDate = DateUtils.format("yyyy", currentDate) + "-01";
		endDate = DateUtils.format("yyyy", currentDate) + "-12";

		// AppState.family must already be set. With no router serial, no request is made and the
		// empty layout shows a tip with the retry button hidden.
		if (StringUtils.isEmpty(AppState.family.getRouterSerialNo())) {
			nullDataLayout.setVisibility(View.VISIBLE);
			contentFrame.setVisibility(View.GONE);
			tipText.setText("你还未绑定能源路由器");
			retryButton.setVisibility(View.GONE);
		} else {
			requestYearReport();
		}

	}
	
	@OnClick(R.id.ll_chart)
	public void ll_chart(View v){
		selectTab(TAB_CHART);
	}
	
	@OnClick(R.id.ll_bar)
	public void ll_bar(View v){
		selectTab(TAB_BAR);
	}


	/**
	 * Any value other than TAB_CHART or TAB_BAR does nothing.
	 */
	private void selectTab(int tab) {
		switch (tab) {
		case TAB_CHART:
			showTab(TAB_CHART);
			break;
		case TAB_BAR:
			showTab(TAB_BAR);
			break;
		}
	}

	/**
	 * 显示所选的图表页
	 */
	private void showTab(int page) {
		// Fragments are looked up by tag first, so that after the activity is recreated the ones
		// the FragmentManager restored are reused instead of added a second time.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (chartFragment == null)
			chartFragment = (TabBranchChartFragment) getSupportFragmentManager().findFragmentByTag("zhishi");
		if (barFragment == null)
			barFragment = (TabBranchBarFragment) getSupportFragmentManager().findFragmentByTag("wenda");
		if (chartFragment == null) {
			chartFragment = new TabBranchChartFragment();
			transaction.add(R.id.fl_content, chartFragment, "zhishi");
		}
		if (barFragment == null) {
			barFragment = new TabBranchBarFragment();
			transaction.add(R.id.fl_content, barFragment, "wenda");
		}
		
		switch (page) {
		case TAB_CHART:
			if (chartFragment != null) {
				transaction.show(chartFragment);
			}
			if (barFragment != null) {
				transaction.hide(barFragment);
			}
			currentTab = TAB_BAR;
			break;
		default:
			if (barFragment != null) {
				transaction.show(barFragment);
			}
			if (chartFragment != null) {
				transaction.hide(chartFragment);
			}
			currentTab = TAB_CHART;
			break;
		}
		// Allowing state loss stops the commit from throwing if it runs after the activity's state
		// has been saved.
		transaction.commitAllowingStateLoss();
	}

	final void requestYearReport()
	{
		// The wait dialog is dismissed in ReportHandler, when a reply or error message arrives.
		waitDialog.showWait();
		try {
			// The request's reply or error is delivered to reportHandler, which decides what the
			// screen shows.
			ApiHolder.getReportApi().getRouterYearReport(reportHandler,
					AppState.familyPrefix, AppState.family.getRouterSerialNo(), startDate, endDate);
		} catch (ApiException e) {
			e.printStackTrace();
			// A synchronous failure goes through the handler as message 0, so the dialog is
			// dismissed and the message toasted just as for an asynchronous error.
			reportHandler.obtainMessage(0, e.getMessage()).sendToTarget();
		}
	}

	final void requestMonthReport()
	{
		waitDialog.showWait();
		try {
			ApiHolder.getReportApi().getRouterMonthReport(reportHandler,
					AppState.familyPrefix, AppState.family.getRouterSerialNo(), startDate, endDate);
		} catch (ApiException e) {
			e.printStackTrace();
			reportHandler.obtainMessage(0, e.getMessage()).sendToTarget();
		}
	}
	
	@OnClick(R.id.time)
	public void time(View v){
		showDatePicker();
	}
	
	@OnClick(R.id.button_left)
	public void button_left(View v){
		if(currentMode==MODE_YEAR){
			// timeText is parsed back into a Date, shifted, and formatted again; the new text then
			// drives both the range strings and the request.
			Date newDate = DateUtils.minusMonths(DateUtils.parse("yyyy", timeText.getText().toString()), 1);
			timeText.setText(DateUtils.format("yyyy", newDate));
			startDate = DateUtils.format("yyyy", newDate) + "-" +"01";
			endDate = DateUtils.format("yyyy", newDate) + "-" +"12";
			requestYearReport();
		} else if(currentMode==MODE_MONTH){
			Date newDate = DateUtils.minusMonths(DateUtils.parse("yyyy-MM", timeText.getText().toString()), 1);
			timeText.setText(DateUtils.format("yyyy-MM", newDate));
			startDate = DateUtils.format("yyyy-MM", newDate) + "-" +"01";
			// The last day of the range comes from DateUtils.getDaysOfMonth for the new year and
			// month. For a 30-day month MM of year YYYY, endDate becomes YYYY-MM-30.
			endDate = DateUtils.format("yyyy-MM", newDate) + "-" +DateUtils.getDaysOfMonth(Integer.parseInt(DateUtils.format("yyyy", newDate)), Integer.parseInt(DateUtils.format("MM", newDate)));
			requestMonthReport();
		}
	}
	
	@OnClick(R.id.button_right)
	public void button_right(View v){
		if(currentMode==MODE_YEAR){
			Date newDate = DateUtils.plusYears(DateUtils.parse("yyyy", timeText.getText().toString()), 1);
			timeText.setText(DateUtils.format("yyyy", newDate));
			startDate = DateUtils.format("yyyy", newDate) + "-" +"01";
			endDate = DateUtils.format("yyyy", newDate) + "-" +"12";
			requestYearReport();
		} else if(currentMode==MODE_MONTH){
			// Month mode steps forward one calendar month. The year part follows the Date
			// arithmetic, so the month after 12 falls in the next year.
			Date newDate = DateUtils.plusMonths(DateUtils.parse("yyyy-MM", timeText.getText().toString()), 1);
			timeText.setText(DateUtils.format("yyyy-MM", newDate));
			startDate = DateUtils.format("yyyy-MM", newDate) + "-" +"01";
			endDate = DateUtils.format("yyyy-MM", newDate) + "-" +DateUtils.getDaysOfMonth(Integer.parseInt(DateUtils.format("yyyy", newDate)), Integer.parseInt(DateUtils.format("MM", newDate)));
			requestMonthReport();
		}
	}
	
	@OnClick(R.id.year_calendar_button)
	public void year_calendar_button(View v){
		currentMode = MODE_YEAR;
		updateModeButtons(MODE_YEAR);
		
		timeText.setText(DateUtils.format("yyyy", currentDate));
		startDate = DateUtils.format("yyyy", currentDate) + "-01";
		endDate = DateUtils.format("yyyy", currentDate) + "-12";
		requestYearReport();
	}
	
	@OnClick(R.id.month_calendar_button)
	public void month_calendar_button(View v){
		// currentMode must be set before the period text is written, because the arrows and the
		// picker parse timeText with the format for this mode.
		currentMode = MODE_MONTH;
		updateModeButtons(MODE_MONTH);
		
		timeText.setText(DateUtils.format("yyyy-MM", currentDate));
		startDate = DateUtils.format("yyyy-MM", currentDate) + "-" +"01";
		endDate = DateUtils.format("yyyy-MM", currentDate) + "-" +DateUtils.getDaysOfMonth(Integer.parseInt(DateUtils.format("yyyy", currentDate)), Integer.parseInt(DateUtils.format("MM", currentDate)));
		requestMonthReport();
	}
	
	/**
	 * The picker opens on the period currently shown. The same Calendar is handed to
	 * PowerBranchDateListener together with the activity.
	 */
	public void showDatePicker() {  
        Calendar calendar = Calendar.getInstance();
        if(currentMode==MODE_YEAR){
        	calendar.setTime(DateUtils.parse("yyyy", timeText.getText().toString()));
        } else if(currentMode==MODE_MONTH){
        	calendar.setTime(DateUtils.parse("yyyy-MM", timeText.getText().toString()));
        }else{
        	// This format is used only when currentMode holds some value other than the two modes.
        	calendar.setTime(DateUtils.parse("yyyy-MM-dd", timeText.getText().toString()));
        }
         new YearMonthPickerDialog(this, new PowerBranchDateListener(this, calendar), calendar  
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
                calendar.get(Calendar.DAY_OF_MONTH)).show();  
	}
	
	@SuppressLint("ResourceAsColor")
	private void updateModeButtons(int mode) {

		// The selected side gets the selected background and white text, the other side gets the
		// plain background and black text, and the two icons swap between their on and off images.
		// Any other mode value changes nothing.
		if (mode == MODE_YEAR) {
			yearButton.setBackgroundResource(R.drawable.press_left_text_selected_bg);
			monthButton.setBackgroundResource(R.drawable.press_right_text_bg);
			yearIcon.setImageResource(R.drawable.usage_time_icon_year_off);
			monthIcon.setImageResource(R.drawable.usage_time_icon_month_on);
			yearText.setTextColor(getResources().getColor(R.color.white));
			monthText.setTextColor(getResources().getColor(R.color.black));
		} 
		else if (mode == MODE_MONTH) {
			monthButton.setBackgroundResource(R.drawable.press_right_text_selected_bg);
			yearButton.setBackgroundResource(R.drawable.press_left_text_bg);
			monthIcon.setImageResource(R.drawable.usage_time_icon_month_off);
			yearIcon.setImageResource(R.drawable.usage_time_icon_year_on);
			monthText.setTextColor(getResources().getColor(R.color.white));
			yearText.setTextColor(getResources().getColor(R.color.black));
		}
	}
	
	/**
	 * An inner class, so it reads the enclosing activity's currentMode to decide which picker
	 * columns to hide and how to build the title.
	 */
	public class YearMonthPickerDialog extends DatePickerDialog {  
	    

		@SuppressLint("NewApi")
		public YearMonthPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,  
	            int dayOfMonth) {  
	        super(context,  callBack, year, monthOfYear, dayOfMonth);
    		DatePicker datePicker = getDatePicker();
    		
    		// The earliest date is fixed in code; the latest is December of the current year, so
    		// no later year can be chosen.
    		datePicker.setMinDate(DateUtils.parse("yyyy-MM", "2012-1").getTime());
    		datePicker.setMaxDate(DateUtils.parse("yyyy-MM", Calendar.getInstance().get(Calendar.YEAR)+"-12").getTime());
	        // Columns are hidden by their child position inside the DatePicker's own view tree, so
	        // a picker laid out differently would hide other columns.
	        if(currentMode==MODE_YEAR){
	        	// 设置标题  
	            setTitle(year + "年");  
	            // 隐藏日、月选择列
	            ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);  
	            ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);  
	        } else if(currentMode==MODE_MONTH){
	        	// 设置标题  
	            setTitle(year + "年" + (monthOfYear + 1) + "月");  
	            // 隐藏日选择列
	            ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);  
	        }
	          
	    }  
	  
	    @Override  
	    public void onDateChanged(DatePicker view, int year, int month, int day) {  
	        super.onDateChanged(view, year, month, day);
	          
	        if(currentMode==MODE_YEAR){
	        	// 设置标题  
	            setTitle(year + "年");  
	        } else if(currentMode==MODE_MONTH){
	        	// 设置标题  
	            setTitle(year + "年" + (month + 1) + "月");  
	        }
	        
	    }  
	  
	} 
	
	/**
	 * Static and holding only a weak reference, so a pending reply does not keep a finished
	 * activity alive.
	 */
	private static class ReportHandler extends Handler {

		private final WeakReference<PowerBranchActivity> activityRef;

		public ReportHandler(PowerBranchActivity activity) {
			this.activityRef = new WeakReference<PowerBranchActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// If the activity has already been collected, the message is dropped.
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			// Error path: msg.obj is expected to be the error text, either from the API or from a
			// caught ApiException.
			case 0:
				activityRef.get().waitDialog.dismissWait();
				String errorMessage = (String) msg.obj;
				Toast.makeText(activityRef.get(), errorMessage, Toast.LENGTH_SHORT).show();
				break;
			// msg.obj must be a WmiFamilyReportDto. The two reply codes are handled the same way,
			// except that this one also sets the chart fragment's chartText title.
			case 2502: {
				activityRef.get().waitDialog.dismissWait();
				WmiFamilyReportDto familyReport = (WmiFamilyReportDto) msg.obj;
				if (!familyReport.isEmpty()) {
					activityRef.get().nullDataLayout.setVisibility(View.GONE);
					activityRef.get().contentFrame.setVisibility(View.VISIBLE);
					// The same detail list goes to both fragments, so the chart and bar views
					// always show the same period.
					List<WmiFamilyReportDetailDto> reportDetails = familyReport.getReportDetailList().getList();
					if (activityRef.get().chartFragment != null) {
						activityRef.get().chartFragment.setDetails(reportDetails);
						activityRef.get().chartFragment.chartText.setText("分路用电情况");
						activityRef.get().chartFragment.showSummary(familyReport, reportDetails);
						activityRef.get().chartFragment.startRefreshTimer();
					}
					if (activityRef.get().barFragment != null) {
						activityRef.get().barFragment.showReport(familyReport, reportDetails);
					}
				} else {
					// An empty report switches to the empty-data layout with its tip, and hides
					// the retry button.
					activityRef.get().nullDataLayout.setVisibility(View.VISIBLE);
					activityRef.get().contentFrame.setVisibility(View.GONE);
					activityRef.get().tipText.setText("暂无数据");
					activityRef.get().retryButton.setVisibility(View.GONE);
				}
				break;
			}
			case 2503: {
				activityRef.get().waitDialog.dismissWait();
				WmiFamilyReportDto familyReport = (WmiFamilyReportDto) msg.obj;
				if (!familyReport.isEmpty()) {
					activityRef.get().nullDataLayout.setVisibility(View.GONE);
					activityRef.get().contentFrame.setVisibility(View.VISIBLE);
					List<WmiFamilyReportDetailDto> reportDetails = familyReport.getReportDetailList().getList();
					if (activityRef.get().chartFragment != null) {
						activityRef.get().chartFragment.setDetails(reportDetails);
						activityRef.get().chartFragment.showSummary(familyReport, reportDetails);
						activityRef.get().chartFragment.startRefreshTimer();
					}
					if (activityRef.get().barFragment != null) {
						activityRef.get().barFragment.showReport(familyReport, reportDetails);
					}
				} else {
					activityRef.get().nullDataLayout.setVisibility(View.VISIBLE);
					activityRef.get().contentFrame.setVisibility(View.GONE);
					activityRef.get().tipText.setText("暂无数据");
					activityRef.get().retryButton.setVisibility(View.GONE);
				}
				break;
			}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly and returns false. Every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message and callback, so no report reply reaches the
		// handler after the activity is destroyed.
		reportHandler.removeCallbacksAndMessages(null);
	}
	
}
