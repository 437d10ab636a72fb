/*
 * Feeds a chart legend in which each row pairs a colour swatch with a report item's name. The
 * swatch colour is taken from DateUtils.chartColors at the row's own position, so row i matches
 * chart colour i. Rows are inflated once and reused through a tag holder, and setItems, addItem
 * and removeItem change the data and refresh the list.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分项图表颜色图例所用的adapter
 * 
 */
public class BranchChartAdapter extends BaseAdapter {

	private List<WmiFamilyReportDetailDto> items = new ArrayList<WmiFamilyReportDetailDto>();
	Context context;

	public BranchChartAdapter(Context cx,List<WmiFamilyReportDetailDto> list) {
		this.context = cx;
		// Keeps the caller's list itself, so addItem and removeItem change that list too, and a
		// null list makes getCount throw.
		this.items = list;
	}


	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BranchChartViewHolder holder;

		if (convertView == null) {
			holder = new BranchChartViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.branch_chart_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.rootView = convertView.findViewById(R.id.view);

			convertView.setTag(holder);
		} else {
			holder = (BranchChartViewHolder) convertView.getTag();
		}
		// Every position needs a colour, so the list may hold no more entries than chartColors
		// has; with five colours, at most five rows can show.
		holder.rootView.setBackgroundColor(DateUtils.chartColors[position]);
		holder.nameView.setText(items.get(position).getName());


		return convertView;
	}
	
	public void setItems(List<WmiFamilyReportDetailDto> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void addItem(WmiFamilyReportDetailDto item) {
		this.items.add(item);
		notifyDataSetChanged();
	}
	
	public void removeItem(int index) {
		this.items.remove(index);
		notifyDataSetChanged();
	}

	public final class BranchChartViewHolder {
		public View rootView;
		public TextView nameView;
	}

}
