/*
 * Lists EventTerminalUpgradeDto events, each row of the powerup_item layout showing the router
 * serial number and the happen-time string the DTO provides. There is no setItems method, so after
 * construction the list changes only through addItem and removeItem. Each of those is followed by
 * notifyDataSetChanged.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.EventTerminalUpgradeDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端事件列表适配器
 * 
 * @file PowerUpAdapter.java
 * @pakage com.synolor.wmi.app.adapter
 */
public class PowerUpAdapter extends BaseAdapter {
	/**
	 * Overwritten by the constructor, so the caller and this adapter share one list object.
	 */
	private List<EventTerminalUpgradeDto> items = new ArrayList<EventTerminalUpgradeDto>();
	Context context;

	public PowerUpAdapter(Context context, List<EventTerminalUpgradeDto> items) {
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

		// New rows inflate powerup_item and cache both TextViews in a ViewHolder tag; recycled
		// rows reuse that holder, and both texts are overwritten on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.powerup_item, null);
			holder.serialNoView = (TextView) convertView
					.findViewById(R.id.serialNo);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.powerup_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.serialNoView.setText(items.get(position).getRouterSerialNo());
		holder.timeView.setText(items.get(position).getHappenTimeStr());

		return convertView;
	}

	public final class ViewHolder {
		public TextView serialNoView;
		public TextView timeView;

	}

	public void addItem(EventTerminalUpgradeDto dto) {
		items.add(dto);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

}
