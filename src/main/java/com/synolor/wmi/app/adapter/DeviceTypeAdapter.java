/*
 * Adapts a list of DeviceTypeEntity to rows of the listdialog_item layout, writing each entity's
 * name into android.R.id.text1. The list handed to the constructor or setItems is used directly
 * rather than copied, so addItem and removeItem alter the caller's list. Every change is followed
 * by notifyDataSetChanged.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.DeviceTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *设备类型适配器
 * 
 * @file DeviceTypeAdapter.java
 * @pakage com.synolor.wmi.app.adapter
 */
public class DeviceTypeAdapter extends BaseAdapter {
	private List<DeviceTypeEntity> items = new ArrayList<DeviceTypeEntity>();
	Context context;

	/**
	 * Both arguments are kept as given; context is later used by LayoutInflater.from in getView.
	 */
	public DeviceTypeAdapter(Context context, List<DeviceTypeEntity> items) {
		this.context = context;
		this.items = items;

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflation and view lookup happen once per new row; reused rows get their ViewHolder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listdialog_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(android.R.id.text1);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getName());

		return convertView;
	}

	public final class ViewHolder {
		public TextView nameView;

	}

	public void setItems(List<DeviceTypeEntity> items) {

		this.items = items;
		notifyDataSetChanged();
	}

	public void addItem(DeviceTypeEntity dto) {
		items.add(dto);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// An out-of-range index throws before the change notification.
		items.remove(position);
		notifyDataSetChanged();
	}

}
