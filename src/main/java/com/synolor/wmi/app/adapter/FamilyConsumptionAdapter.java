/*
 * Renders rows of WmiFamilyReportDetailDto consumption figures: a period label suffixed by month
 * or day, a NumberProgressBar scaled against a shared maximum, a signed change amount, and a
 * percentage change with an up or down arrow. The maximum is fixed at construction. setMode,
 * setItems, addItem and removeItem each end with notifyDataSetChanged so rows are rebound.
 */
package com.synolor.wmi.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.myview.NumberProgressBar;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消耗适配器
 * 
 * @file FamilyConsumptionAdapter.java
 * @pakage com.synolor.wmi.app.adapter
 */
@SuppressLint("ResourceAsColor")
public class FamilyConsumptionAdapter extends BaseAdapter {
	private List<WmiFamilyReportDetailDto> items = new ArrayList<WmiFamilyReportDetailDto>();
	Context context;
	double maxValue;
	/**
	 * monthMode and dayMode are the two values displayMode is compared with in getView;
	 * displayMode starts at monthMode.
	 */
	int monthMode = 1;
	int dayMode = 2;
	int displayMode = 1;

	public FamilyConsumptionAdapter(Context context, List<WmiFamilyReportDetailDto> items,double maxValue) {
		this.context = context;
		this.items = items;
		this.maxValue = maxValue;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consumption_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.increaseView = (TextView) convertView
					.findViewById(R.id.increase);
			holder.increaseRangeView = (TextView) convertView
					.findViewById(R.id.increaseRange);
			holder.addSubtractView = (TextView) convertView
					.findViewById(R.id.add_subtract);
			holder.upDownIcon = (ImageView) convertView
					.findViewById(R.id.up_down);
			holder.progressBar = (NumberProgressBar) convertView
					.findViewById(R.id.numberProgressBar);
			holder.rowLayout = (LinearLayout) convertView
					.findViewById(R.id.ll);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A mode other than 1 or 2 leaves timeView unchanged, so a recycled row keeps its previous
		// label.
		if(displayMode == monthMode){
			holder.timeView.setText(items.get(position).getName() + "月");
		}else if(displayMode == dayMode){
			holder.timeView.setText(items.get(position).getName()+"日");
		}
		// Values go through string concatenation into Float.valueOf; both the item value and
		// maxValue become floats for the bar.
		holder.progressBar.setProgress(Float.valueOf("" + items.get(position)
				.getValue()));
		holder.progressBar.setMax(Float.valueOf(maxValue + ""));
		holder.progressBar.setProgressTextColor(Color.BLACK);
		// Only a strictly positive increase gets a red plus; zero and negative values get a blue
		// minus, and only the magnitude is printed in increaseView.
		if (items.get(position).getIncrease() > 0) {
			holder.addSubtractView.setTextColor(Color.RED);
			holder.addSubtractView.setText("+");
		} else {
			holder.addSubtractView.setTextColor(Color.rgb(59, 165, 214));
			holder.addSubtractView.setText("-");
		}
		holder.increaseView.setText(DateUtils.formatNumber(Math.abs(items.get(position)
				.getIncrease().doubleValue()) + ""));
		if (items.get(position).getIncreaseRange() > 0) {
			holder.upDownIcon.setImageResource(R.drawable.consumption_up);
		} else {
			holder.upDownIcon.setImageResource(R.drawable.consumption_down);
		}
		// The range is a fraction turned into a truncated percentage: -0.256 times 100 is 25.6
		// after abs, intValue gives 25, DateUtils.formatNumber receives "25", and a % sign is
		// appended, with the down arrow chosen above.
		holder.increaseRangeView.setText(DateUtils.formatNumber((new Double(Math.abs(items
				.get(position).getIncreaseRange() * 100)).intValue() + ""))+"%");
		// Even rows get a white background and odd rows a transparent one, giving alternating
		// stripes.
		if(position%2 == 0){
			holder.rowLayout.setBackgroundResource(R.color.white);
		}else{
			holder.rowLayout.setBackgroundResource(R.color.transparent);
		}

		return convertView;
	}
	
	/**
	 * Expected values are monthMode (1) or dayMode (2).
	 */
	public void setMode(int mode){
		this.displayMode = mode;
		notifyDataSetChanged();
	}

	public final class ViewHolder {
		public TextView timeView;
		public TextView increaseView;
		public TextView increaseRangeView;
		public TextView addSubtractView;
		public ImageView upDownIcon;
		public NumberProgressBar progressBar;
		public LinearLayout rowLayout;

	}

	public void setItems(List<WmiFamilyReportDetailDto> items) {

		this.items = items;
		notifyDataSetChanged();
	}

	public void addItem(WmiFamilyReportDetailDto dto) {
		items.add(dto);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

}
