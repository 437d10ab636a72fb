/*
 * List adapter that shows one row per power-up event, with the router serial number and the
 * happen-time text. The adapter keeps the caller's list itself, so addPowerUp and removePowerUp
 * change that same list and then call notifyDataSetChanged so the list view rebinds.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.EventPowerUpDto;

import java.util.ArrayList;
import java.util.List;

public class PowerUpListAdapter extends BaseAdapter {
	Context context;
	private List<EventPowerUpDto> powerUps = new ArrayList<EventPowerUpDto>();

	public PowerUpListAdapter(Context context, List<EventPowerUpDto> powerUps) {
		this.context = context;
		this.powerUps = powerUps;
	}
	
	@Override
	public int getCount(){
		return powerUps.size();
	}

	@Override
	public Object getItem(int arg0) {
		return powerUps.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift when an earlier item is removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		PowerUpViewHolder holder;
		// Rows are inflated once and their views stored in a tag holder; recycled rows reuse that
		// holder and only their text is rebound.
		if (convertView == null) {
			holder = new PowerUpViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.powerup_item, null);
			holder.serialNoText = (TextView) convertView.findViewById(R.id.serialNo);
			holder.happenTimeText = (TextView) convertView.findViewById(R.id.powerup_time);
			convertView.setTag(holder);
		} else {
			holder =(PowerUpViewHolder) convertView.getTag();
		}
		holder.serialNoText.setText(powerUps.get(position).getRouterSerialNo());
		holder.happenTimeText.setText(powerUps.get(position).getHappenTimeStr());
		return convertView;
	}

	public final class PowerUpViewHolder {
		public TextView serialNoText;
		public TextView happenTimeText;
	}
	
	public void addPowerUp(EventPowerUpDto item) {
		powerUps.add(item);
		this.notifyDataSetChanged();
	}
	
	/**
	 * The position must be a valid index in the list; this removes by index, not by object.
	 */
	public void removePowerUp(int position) {
		powerUps.remove(position);
		this.notifyDataSetChanged();
	}
}
