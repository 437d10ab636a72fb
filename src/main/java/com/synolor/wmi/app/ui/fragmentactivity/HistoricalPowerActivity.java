/*
 * Shows a household's electricity use as a column chart with summary figures, either month by
 * month over one year or day by day over one month. A mode button sets beginTime, endTime and
 * mode, and then requestYearUsage or requestMonthUsage sends a query to the statistics service
 * with HistoricalPowerHandler as the reply target. The handler parses the returned readings into
 * values and then calls resetSelection, drawChart and refreshStats in that order, since the last
 * two both read values. The wait dialog opens with each query and closes on reply codes 0 and
 * 1404, or when the call throws.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.UsageItem;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
public class HistoricalPowerActivity extends BaseActivity{
	@ViewInject(R.id.text_month)
	private TextView textMonth;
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
	
	@ViewInject(R.id.textView1)
	private TextView label1;
	@ViewInject(R.id.textView2)
	private TextView label2;
	@ViewInject(R.id.textView3)
	private TextView label3;
	@ViewInject(R.id.textView4)
	private TextView label4;
	@ViewInject(R.id.textView5)
	private TextView label5;
	@ViewInject(R.id.textView6)
	private TextView label6;
	
	@ViewInject(R.id.total_electricity)
	private TextView totalElectricity; //总电量
	@ViewInject(R.id.nowmonth_electricity)
	private TextView currentMonthElectricity; //当前月份用电量
	@ViewInject(R.id.average_electricity)
	private TextView averageElectricity; //平均每个月用电量
	@ViewInject(R.id.highest_electricity)
	private TextView highestElectricity; //最高的月用电量
	@ViewInject(R.id.last_electricity)
	private TextView lastElectricity; //上月用电量
	@ViewInject(R.id.lowest_electricity)
	private TextView lowestElectricity; //最低的月用电量
	
	/**
	 * 电量图表数据
	 */
	float [] values ;
	/**
	 * The moment the screen was opened; the mode buttons build their query ranges and time labels
	 * from it.
	 */
	Date date;
	WaitDialog waitDialog;
	HistoricalPowerHandler handler;
	@ViewInject(R.id.chart)
	private ColumnChartView chartView;
	private ColumnChartData chartData;
	public static final String [] dayLabels = {"1日","2日","3日","4日","5日","6日","7日","8日","9日","10日","11日","12日","13日","14日","15日"
		,"16日","17日","18日","19日","20日","21日","22日","23日","24日","25日","26日","27日","28日","29日","30日","31日"};
	public static final String [] monthLabels = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	public static final String [] weekLabels = {"Mon","Tue","Wen","Thu","Fri","Sat","Sun"};
	/**
	 * Chart flags read by drawChart; resetSelection puts them back to these values before each
	 * redraw.
	 */
	private boolean showChart = true;
	private boolean showAxisLabels = true;
	private boolean hasColumnLabels = false;
	private boolean valueSelectionEnabled = false;
	
	@ViewInject(R.id.time)
	TextView timeText; //时间
	@ViewInject(R.id.text_year)
	private TextView yearText;
	/**
	 * Mode codes compared against mode. Only yearMode and monthMode have button and picker
	 * handling here.
	 */
	int yearMode = 1;
	int monthMode = 2;
	int weekMode = 3;
	int mode = yearMode;
	/**
	 * The query range sent to the service: yyyy-01 to yyyy-12 in year mode, and yyyy-MM-01 to the
	 * month's last day in month mode.
	 */
	String beginTime = "";
	String endTime = "";
	/**
	 * The X-axis name; it starts as 月份 and is replaced by 月 or 日 when a mode button is pressed.
	 */
	String unitLabel = "月份";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usage);
		
		com.lidroid.xutils.util.LogUtils.customTagPrefix = "xUtilsSample";
		com.lidroid.xutils.util.LogUtils.allowI = false;
		ViewUtils.inject(this);
		handler = new HistoricalPowerHandler(this);
		waitDialog = new WaitDialog(this);
		
		//得到当前日期, 用于显示在界面上
		date = new Date(System.currentTimeMillis());
		// The first request covers the whole current year; for a year Y, beginTime is Y-01 and
		// endTime is Y-12.
		beginTime = formatDate("yyyy", date) + "-01";
		endTime = formatDate("yyyy", date) + "-12";
		timeText.setText(DateUtils.formatDate("yyyy", date));
		// Runs only if AppState.family is set; otherwise no query is sent and the chart stays
		// empty.
		requestYearUsage();
		
		setupLeftTextHeader("历史电量", "");
		
		chartView.setOnValueTouchListener(new HistoricalChartListener(this));
		updateModeButtons(yearMode); //设置为按年对比模式
	}
	
	/**
	 * 类功能说明 : 调用网络请求数据更新界面
	 */
	private static class HistoricalPowerHandler extends Handler {
		/**
		 * Held weakly so that a pending reply does not keep a closed activity alive;
		 * dispatchMessage then skips the message.
		 */
		private final WeakReference<HistoricalPowerActivity> activityRef;

		public HistoricalPowerHandler(HistoricalPowerActivity activity) {
			activityRef = new WeakReference<HistoricalPowerActivity>(activity);
		}
		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.dismissWaiting();
				String netMessage = (String) msg.obj;
				Toast.makeText(activityRef.get(), netMessage, Toast.LENGTH_SHORT).show();
				break;
			case 1404:
				activityRef.get().waitDialog.dismissWaiting();
				// Each item's electricity string is parsed to a float. A null or empty list closes
				// the dialog but keeps the previous values and chart.
				List<UsageItem> items = (List<UsageItem>)msg.obj;
				if(items!=null && items.size()!=0){
					activityRef.get().values = new float [items.size()];
					for(int i=0;i<items.size();i++){
						activityRef.get().values[i] = Float.parseFloat(items.get(i).getElectricity());
					}
					// The order matters: values must be filled before drawChart and refreshStats
					// read it.
					activityRef.get().resetSelection();
					activityRef.get().drawChart();
					activityRef.get().refreshStats();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks for daily totals between beginTime and endTime. When no family is selected it does
	 * nothing, not even open the wait dialog.
	 */
	final void requestMonthUsage() {
		if (AppState.family != null) {
			System.out.println("beginTime=" + beginTime);
			System.out.println("endTime=" + endTime);
			
			try {
				waitDialog.showWaiting();
				ApiHolder.getElecStatService().familyCountDayElec(handler,
						AppState.familyPrefix, AppState.family.getFamilyId(), beginTime, endTime);
				
			} catch (ApiException e) {
				e.printStackTrace();
				// Closes the dialog opened above so that it does not stay up after the call
				// throws.
				waitDialog.dismissWaiting();
			}
		}
	}
	
		
	/**
	 * Works like requestMonthUsage but asks for monthly totals instead of daily ones.
	 */
	final void requestYearUsage() {
		if (AppState.family != null) {
			System.out.println("beginTime=" + beginTime);
			System.out.println("endTime=" + endTime);
			System.out.println("FamilyId=" +  AppState.family.getFamilyId());
			
			try {
				waitDialog.showWaiting();
				ApiHolder.getElecStatService().familyCountMonthElec(handler,
						AppState.familyPrefix, AppState.family.getFamilyId(), beginTime, endTime);
				
			} catch (ApiException e) {
				e.printStackTrace();
				waitDialog.dismissWaiting();
			}
		}
	}
	
	@OnClick(R.id.time)
	public void time(View v){
		showYearPicker();
	}
	
	@OnClick(R.id.year_calendar_button)
	public void year_calendar_button(View v){
		// The labels switch to monthly wording before the new data arrives.
		label1.setText("总用电量：");
		label2.setText("平均月电量：");
		label3.setText("当月电量：");
		label4.setText("最高月电量：");
		label5.setText("上月电量：");
		label6.setText("最低月电量：");
		mode = yearMode;
		unitLabel = "月";
		updateModeButtons(yearMode);
		timeText.setText(formatDate("yyyy", date));
		beginTime = formatDate("yyyy", date) + "-" + "01";
		endTime = formatDate("yyyy", date) + "-" + "12";
		System.out.println("beginTime=" +beginTime + "   ;endTime=" +endTime );
		requestYearUsage();
	}
	
	@OnClick(R.id.month_calendar_button)
	public void month_calendar_button(View v){
		label1.setText("总用电量：");
		label2.setText("平均日电量：");
		label3.setText("当日电量：");
		label4.setText("最高日电量：");
		label5.setText("昨日电量：");
		label6.setText("最低日电量：");
		mode = monthMode;
		unitLabel = "日";
		updateModeButtons(monthMode);
		timeText.setText(formatDate("yyyy-MM", date));
		beginTime = formatDate("yyyy-MM", date) + "-" + "01";
		// The end day comes from DateUtils.getDaysOfMonth for the year and month of date, both
		// parsed back out of formatted strings; for month 04 the range runs from 04-01 to 04 and
		// that day count.
		endTime = formatDate("yyyy-MM", date) + "-" + DateUtils.getDaysOfMonth(Integer.parseInt(formatDate("yyyy", date)),Integer.parseInt(formatDate("MM", date)));
		System.out.println("beginTime=" +beginTime + "   ;endTime=" +endTime );
		requestMonthUsage();
	}
	
	
	
	/** 弹出日期时间选择器 */
	public void showYearPicker() {
		Calendar c = Calendar.getInstance();
		// The picker starts from the period now shown in timeText, parsed with the pattern of the
		// current mode. An unparseable text falls back to the current time through parseDate.
		String dateStr =timeText.getText().toString();
		c.setTime(parseDate(mode == yearMode ? "yyyy" : "yyyy-MM", dateStr));
		new YearMonthPickerDialog(this, 
				new HistoricalDateSetListener(this,c),c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	/**
	 * Builds a new SimpleDateFormat on each call. On a ParseException it prints the trace and
	 * returns the current time instead of null.
	 */
	public static Date parseDate(String pattern, String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date dt = null;
		try {
			dt = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			dt = new Date();
		}
		return dt;
	}
	
	/**
	 * Formats with the device's default locale and time zone.
	 */
	public static String formatDate(String pattern, Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
	
	/**
	 * 切换按钮的选中状态
	 * @param mode 
	 */
	@SuppressLint("ResourceAsColor")
	private void updateModeButtons(int mode){
		// Only year and month modes have a branch; any other value, such as weekMode, leaves the
		// buttons as they are.
		if(mode == yearMode){
			yearButton.setBackgroundResource(R.drawable.press_left_text_selected_bg);
			monthButton.setBackgroundResource(R.drawable.press_right_text_bg);
			yearIcon.setImageResource(R.drawable.usage_time_icon_year_off);
			monthIcon.setImageResource(R.drawable.usage_time_icon_month_on);
			yearText.setTextColor(getResources().getColor(R.color.white));
			textMonth.setTextColor(getResources().getColor(R.color.black));
		}else if(mode == monthMode){
			monthButton.setBackgroundResource(R.drawable.press_right_text_selected_bg);
			yearButton.setBackgroundResource(R.drawable.press_left_text_bg);
			monthIcon.setImageResource(R.drawable.usage_time_icon_month_off);
			yearIcon.setImageResource(R.drawable.usage_time_icon_year_on);
			textMonth.setTextColor(getResources().getColor(R.color.white));
			yearText.setTextColor(getResources().getColor(R.color.black));
		}
		
	}
	
	/**
	 * Puts the chart flags back to their start values and turns off value selection on the view
	 * before each redraw.
	 */
	private void resetSelection(){
		showChart = true;
		showAxisLabels = true;
		hasColumnLabels = false;
		valueSelectionEnabled = false;
		chartView.setValueSelectionEnabled(valueSelectionEnabled);
	}
	
	private void drawChart() {
		// Builds one column per reading, each with a single green subcolumn.
		int numTabs = values.length;
		int numSubcolumns = 1;
		String [] labels = null;
		// Up to 12 readings take month labels and more take day labels, each looked up by column
		// position; for example, 30 daily readings use dayLabels[0] through dayLabels[29].
		if(values.length <= 12){
			labels = monthLabels;
		}else if(values.length > 12){
			labels = dayLabels;
		}
		
		
		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values1 = null;
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		for (int i = 0; i < numTabs; ++i) {
			values1 = new ArrayList<SubcolumnValue>();
			// With one subcolumn, this inner loop also adds exactly one x-axis label per column.
			for (int j = 0; j < numSubcolumns; ++j) {
				values1.add(new SubcolumnValue(values[i],Color.parseColor("#99CC00")));
				axisValues.add(new AxisValue(i, labels[i].toCharArray()));
			}
			Column column = new Column(values1);
			column.setHasLabels(hasColumnLabels);
			column.setHasLabelsOnlyForSelected(valueSelectionEnabled);
			columns.add(column);
		}
		chartData = new ColumnChartData(columns);
		// resetSelection sets showChart and showAxisLabels to true, so after a reply both axes are
		// drawn with their names.
		if (showChart) {
			Axis axisX = new Axis(axisValues).setHasLines(true);
			Axis axisY = new Axis().setHasLines(true);
			// Caps x labels at four characters, which fits labels such as 31日 or 12月.
			axisX.setMaxLabelChars(4);
			if (showAxisLabels) {
				axisX.setName(unitLabel);
				axisY.setName("用电量");
			}
			chartData.setAxisXBottom(axisX);
			chartData.setAxisYLeft(axisY);
		} else {
			chartData.setAxisXBottom(null);
			chartData.setAxisYLeft(null);
		}
		chartView.setColumnChartData(chartData);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * 调整统计的值
	 */
	private void refreshStats(){
		float total =0;
		for(int i=0;i<values.length;i++){
			total += values[i];
		}
		totalElectricity.setText(total+"度");
		int index = 0;
		// The current month or day comes from the device clock, not from the period being shown.
		Calendar ca = Calendar.getInstance();
		// The period is judged from the count. 12 or fewer readings count as months and the
		// average divides by 12; more count as days and divide by 30, whatever the month's length.
		// A total of 360 gives 30 per month or 12 per day.
		if(values.length <= 12){
			index = ca.get(Calendar.MONTH)+1; // 当前月份
			System.out.println("MONTH=" + index);
			averageElectricity.setText(DateUtils.round(total / 12,3,5)+"度"); //平均每月用电
		}else{
			index = ca.get(Calendar.DAY_OF_MONTH); // 当前日期天数 -- date的值 1-- 31
			System.out.println("DAY=" + index);
			averageElectricity.setText(DateUtils.round(total / 30,3,5)+"度"); //平均每日用电
		}
		// index is the current month (1–12) or today's day of month (1–31). When values holds
		// fewer entries, the last one is used. index-1 turns it into a zero-based position.
		index = Math.min(index, values.length);
		currentMonthElectricity.setText(values[index-1]+"度"); //设置当前月电量
		// On the first month or first day there is no earlier entry, and lastElectricity is
		// cleared.
		if(index > 1){
			lastElectricity.setText(values[index-2]+"度"); //设置上月电量
		}else{
			lastElectricity.setText("");
		}
		// values is non-empty here because the handler only calls this method after filling at
		// least one reading; max and min both start from the first reading.
		float max = values[0];
		float min = max;
        System.out.print("数组A的元素包括：");
        for (int i = 0; i < values.length; i++) {  //遍历数组
            if (values[i] > max) {
                max = values[i];
            }
            if (values[i] < min) {
            	min = values[i];
            }
        }
        System.out.println("\n数组的最大值是：" + max);
        System.out.println("数组的最小值是：" + min);
        highestElectricity.setText(max+"度"); //最高月电量
        lowestElectricity.setText(min+"度"); //最低月电量
	}
		
	/**
	 * An inner class, so it can read the activity's mode when setting its title and hiding fields.
	 */
	public class YearMonthPickerDialog extends DatePickerDialog {
		@SuppressLint("NewApi")
		public YearMonthPickerDialog(Context context, OnDateSetListener callBack, int year,
				int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			DatePicker mDatePicker = getDatePicker();
			
			// The selectable range runs from a fixed start month to December of the current year.
			mDatePicker.setMinDate(DateUtils.parseDate("yyyy-MM","2012-1").getTime());
			mDatePicker.setMaxDate(DateUtils.parseDate("yyyy-MM",Calendar.getInstance().get(Calendar.YEAR)+"-12").getTime());
			
			// In year mode this hides children 1 and 2 of the picker's first nested layout, and in
			// month mode child 2, leaving fewer visible fields. This relies on the child order of
			// the platform's DatePicker layout.
			if(mode == yearMode){
				setTitle(year+"年");  
				((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0))  
				        .getChildAt(0)).getChildAt(2).setVisibility(View.GONE);  
				((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0))  
				        .getChildAt(0)).getChildAt(1).setVisibility(View.GONE);  
			}else if(mode == monthMode){
				// monthOfYear is zero-based, hence the +1.
				setTitle(year+"年" + (monthOfYear+1) + "月");  
			    ((ViewGroup) ((ViewGroup) getDatePicker().getChildAt(0))  
			        .getChildAt(0)).getChildAt(2).setVisibility(View.GONE);  
			}
		}
		
		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			// Keeps the title in step with the picker as the user scrolls it.
			super.onDateChanged(view, year, month, day);
			if(mode == yearMode){
				setTitle(year+"年");
			}else if(mode == monthMode){
				setTitle(year+"年" + (month + 1) + "月"); 
			}
		}
	}
}
