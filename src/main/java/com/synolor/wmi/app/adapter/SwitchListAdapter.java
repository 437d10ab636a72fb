/*
 * List adapter that shows one row per switch, with its name and switch number from the router edit
 * item layout. The adapter keeps the caller's list, not a copy, so addSwitch and removeSwitch
 * change that list and then call notifyDataSetChanged. Row views are found once at inflation and
 * reused from a SwitchViewHolder tag on recycling.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerSwitchForMobileDto;

import java.util.ArrayList;
import java.util.List;

public class SwitchListAdapter extends BaseAdapter {
	Context context;
	private List<HerSwitchForMobileDto> switches = new ArrayList<HerSwitchForMobileDto>();

	public SwitchListAdapter(Context context, List<HerSwitchForMobileDto> switches) {
		this.context = context;
		this.switches = switches;
	}
	
	@Override
	public int getCount(){
		return switches.size();
	}

	@Override
	public Object getItem(int arg0) {
		return switches.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are positions, so they are only stable while the list keeps its order.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SwitchViewHolder holder;
		if (convertView == null) {
			holder = new SwitchViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.router_edit_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.numberText = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder =(SwitchViewHolder) convertView.getTag();
		}
		holder.nameText.setText(switches.get(position).getName());
		holder.numberText.setText(switches.get(position).getSwitchNo());
		return convertView;
	}

	public final class SwitchViewHolder {
		public TextView nameText;
		public TextView numberText;
	}
	
	public void addSwitch(HerSwitchForMobileDto item) {
		switches.add(item);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Removes by index; the position must lie within the list.
	 */
	public void removeSwitch(int position) {
		switches.remove(position);
		this.notifyDataSetChanged();
	}
}
