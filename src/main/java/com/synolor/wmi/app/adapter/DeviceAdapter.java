package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.wmi.app.model.HomeDevice;

import java.util.List;

/**
 * The device grid of the channel and scene screens. A device flying in is added hidden
 * (setVisible(false)) and shown when it lands; a device flying out is hidden (setRemove) and
 * dropped when it lands (remove).
 */
public class DeviceAdapter extends DragGridAdapter {
	private boolean visible = true;

	public DeviceAdapter(Context context, List<HomeDevice> devices) {
		super(context, devices);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if ((!visible && position == getCount() - 1) || position == selectedPosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public List<HomeDevice> getDeviceList() {
		return devices;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setRemove(int position) {
		setSelectedPosition(position);
	}

	public void remove() {
		removeSelected();
	}

	public void swap(int from, int to) {
		moveItem(from, to);
	}
}
