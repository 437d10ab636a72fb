/*
 * List adapter for consumption report rows. Each WmiFamilyReportDetailDto becomes a row with its
 * name, a NumberProgressBar scaled against one maxValue given at construction, a signed change
 * amount, and a percentage with an up or down arrow. The item list is held by reference. setItems,
 * addItem and removeItem change it and then redraw.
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

@SuppressLint("ResourceAsColor")
public class ConsumptionAdapter extends BaseAdapter {

	private List<WmiFamilyReportDetailDto> items = new ArrayList<WmiFamilyReportDetailDto>();

	Context context;
	
	/**
	 * Upper bound shared by every row's progress bar. Only the constructor sets it, and setItems
	 * leaves it unchanged.
	 */
	double maxValue;

	public ConsumptionAdapter(Context context, List<WmiFamilyReportDetailDto> items,double maxValue) {
		super();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ConsumptionViewHolder holder;
		if (convertView == null) {
			holder = new ConsumptionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consumption_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.increaseView = (TextView) convertView
					.findViewById(R.id.increase);
			holder.increaseRangeView = (TextView) convertView
					.findViewById(R.id.increaseRange);
			holder.signView = (TextView) convertView
					.findViewById(R.id.add_subtract);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.up_down);
			holder.progressBar = (NumberProgressBar) convertView
					.findViewById(R.id.numberProgressBar);
			holder.rowLayout = (LinearLayout) convertView
					.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (ConsumptionViewHolder) convertView.getTag();
		}

		holder.timeView.setText(items.get(position).getName());
		
		// Value and max are turned into floats by going through a string and Float.valueOf. setMax
		// is applied after setProgress on every bind.
		holder.progressBar.setProgress(Float
				.valueOf(items.get(position).getValue() + ""));
		holder.progressBar.setMax(Float.valueOf(maxValue+""));
		holder.progressBar.setProgressTextColor(Color.BLACK);
		// An increase of exactly zero takes the else branch and shows a minus sign in the non-red
		// colour.
		if (items.get(position).getIncrease() > 0) {
			holder.signView.setTextColor(Color.RED);
			holder.signView.setText("+");
		} else {
			holder.signView.setTextColor(0xff3ba5d6);
			holder.signView.setText("-");
		}
		// The sign is drawn in its own view, so only the absolute increase is formatted, followed
		// by the unit character.
		holder.increaseView.setText(DateUtils.formatNumber((Math.abs(items.get(position).getIncrease()))+"")+"度");
		// A range of exactly zero gets the down arrow.
		if (items.get(position).getIncreaseRange() > 0)
			holder.arrowView.setImageResource(R.drawable.consumption_up);
		else
			holder.arrowView.setImageResource(R.drawable.consumption_down);
		// The range is treated as a fraction: multiplied by 100, made absolute, then truncated
		// toward zero by intValue before formatting. So 0.1234 gives 12 and -0.056 gives 5.
		holder.increaseRangeView.setText(DateUtils.formatNumber(((new Double(Math.abs(items.get(position).getIncreaseRange()*100)).intValue()))+"")+"%");

		// Even positions get white and odd positions transparent. Both branches set a background,
		// so a recycled row never keeps the wrong one.
		if (position % 2 == 0)
			holder.rowLayout.setBackgroundResource(R.color.white);
		else
			holder.rowLayout.setBackgroundResource(R.color.transparent);
		return convertView;
	}

	public final class ConsumptionViewHolder {
		public TextView timeView;
		public TextView increaseView;
		public TextView increaseRangeView;
		public TextView signView;
		public ImageView arrowView;
		public NumberProgressBar progressBar;
		public LinearLayout rowLayout;
	}

	public void setItems(List<WmiFamilyReportDetailDto> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void addItem(WmiFamilyReportDetailDto item) {
		items.add(item);
		this.notifyDataSetChanged();
	}

	public void removeItem(int position) {
		items.remove(position);
		this.notifyDataSetChanged();
	}
}
