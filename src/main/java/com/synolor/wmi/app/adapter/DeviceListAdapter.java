/*
 * List adapter for HerSeniorDeviceDto entries. Each row shows the device's name and MAC, picks an
 * icon and group label from its numeric type, and draws a top divider only on the first row. When
 * the device is locked, the type icon is swapped for a lock image. The device list is held by
 * reference; removeItem and setDevices change it and redraw.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;

import java.util.List;

/**
 * 设备列表适配器
 * 
 * */
public class DeviceListAdapter extends BaseAdapter {
	private List<HerSeniorDeviceDto> devices;
	private LayoutInflater inflater;
	private NetworkAPI networkApi;
	Context context;

	public DeviceListAdapter(List<HerSeniorDeviceDto> items, Context context) {
		this.devices = items;
		inflater = LayoutInflater.from(context);
		networkApi = TldApplication.networkApi;
		this.context = context;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.device_list_item, null);
			holder = new DeviceViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.device_name);
			holder.groupNameView = (TextView) convertView
					.findViewById(R.id.group_name);
			holder.macView = (TextView) convertView
					.findViewById(R.id.device_mac);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.device_icon);
			holder.topLineView = convertView.findViewById(R.id.top_line);
			holder.lockView = (ImageView) convertView
					.findViewById(R.id.device_lock);
			holder.newDeviceIconView = (ImageView) convertView
					.findViewById(R.id.new_device_icon);
			holder.stateView = (ImageView) convertView
					.findViewById(R.id.device_state);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		// The state icon is hidden on every bind, so a recycled row never shows it.
		holder.stateView.setVisibility(View.GONE);
		holder.nameView.setText(devices.get(position).getName());
		holder.macView.setText(devices.get(position).getMac());

		// Types 10002 and 10108 share the infrared-device label and icon, and 10024 gets the
		// smart-socket label and icon. Any other type sets neither here, so a recycled row keeps
		// its earlier icon.
		if (devices.get(position).getType() == 10002
				|| devices.get(position).getType() == 10108) {
			holder.groupNameView.setText("红外设备");
			holder.iconView.setImageResource(R.drawable.icon_rm);
		} else if (devices.get(position).getType() == 10024) {
			holder.groupNameView.setText("智能插座");
			holder.iconView.setImageResource(R.drawable.icon_spmini);
		}

		// The group label is hidden right after it is set, so the type only shows through the
		// icon.
		holder.groupNameView.setVisibility(View.GONE);
		// Only position 0 shows the top line. The explicit VISIBLE branch is needed because a row
		// hidden at a later position may be reused for the first one.
		if (position > 0) {
			holder.topLineView.setVisibility(View.GONE);
		} else {
			holder.topLineView.setVisibility(View.VISIBLE);
		}
		// Both views are set in each branch, so a recycled row switches correctly between locked
		// and unlocked.
		if (devices.get(position).isLock()) {
			holder.lockView.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.lockView.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void removeItem(int position) {
		devices.remove(position);
		this.notifyDataSetChanged();
	}

	public void setDevices(List<HerSeniorDeviceDto> devices) {
		this.devices = devices;
		this.notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views. It is stored as the row's tag, so findViewById runs only when
	 * a row is first inflated.
	 */
	private class DeviceViewHolder {
		TextView nameView;
		TextView groupNameView;
		TextView macView;
		ImageView iconView;
		View topLineView;
		ImageView lockView;
		TextView extraView;
		ImageView newDeviceIconView;
		ImageView stateView;
	}
}
