/*
 * Shows a list of HerSeniorDeviceDto devices with name, MAC, a type group header, lock state and a
 * network-state icon. Each getView binds the fixed fields, shows the row's progress bar, then
 * queues a NetStateFetchTask on TaskExecutor. That task sends buildDeviceJson's output through the
 * shared NetworkAPI and posts a NetStateUpdateTask to the UI thread, which swaps the progress bar
 * for the state icon. A group header appears once per type only when rows of one type are
 * contiguous in the list.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.utils.AppConfig;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 已添加设备列表
 * 
 * @file DeviceListAdapter2.java
 * @pakage com.synolor.wmi.app.adapter
 */
public class DeviceListAdapter2 extends BaseAdapter {
	private List<HerSeniorDeviceDto> devices = new ArrayList<HerSeniorDeviceDto>();
	Context context;
	NetworkAPI networkApi;

	public DeviceListAdapter2(List<HerSeniorDeviceDto> devices,
			Context context) {
		this.devices = devices;
		// The NetworkAPI instance is read once from TldApplication's static field;
		// NetStateFetchTask later calls it through this field.
		this.networkApi = TldApplication.networkApi;
		this.context=context;

	}

	public void setItems(List<HerSeniorDeviceDto> devices) {
		this.devices = devices;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.device_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.device_name);
			holder.groupNameView = (TextView) convertView
					.findViewById(R.id.group_name);

			holder.macView = (TextView) convertView
					.findViewById(R.id.device_mac);
			holder.deviceIcon = (ImageView) convertView
					.findViewById(R.id.device_icon);

			holder.topLine = convertView.findViewById(R.id.top_line);

			holder.lockIcon = (ImageView) convertView
					.findViewById(R.id.device_lock);
			holder.newDeviceIcon = (ImageView) convertView
					.findViewById(R.id.new_device_icon);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.device_state);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(devices.get(position).getName());
		holder.macView.setText(devices.get(position).getMac());

		// Types 0x2712 and 0x277C share one group label and the icon_rm drawable, while 0x2728
		// gets another label and icon_spmini; any other type sets neither, so a recycled row keeps
		// its previous label and icon.
		if (devices.get(position).getType() == 0x2712
				|| devices.get(position).getType() == 0x277C) {
			holder.groupNameView.setText("红外设备");
			holder.deviceIcon.setImageResource(R.drawable.icon_rm);
		
		}else if(devices.get(position).getType() == 0x2728){
			holder.groupNameView.setText("智能插座");
			holder.deviceIcon.setImageResource(R.drawable.icon_spmini);
			
		}
		// The header and top line show only at position 0 or when the type differs from the row
		// above; for types [0x2712, 0x2712, 0x2728] they appear on rows 0 and 2.
		if (position > 0) {
			if (devices.get(position).getType() == devices.get(position - 1)
					.getType()) {
				holder.groupNameView.setVisibility(View.GONE);
				holder.topLine.setVisibility(View.GONE);

			} else {
				holder.groupNameView.setVisibility(View.VISIBLE);
				holder.topLine.setVisibility(View.VISIBLE);
			}
		} else {
			holder.groupNameView.setVisibility(View.VISIBLE);
			holder.topLine.setVisibility(View.VISIBLE);
		}

		// A locked device shows the lock icon in place of its type icon.
		if (devices.get(position).isLock()) {
			holder.lockIcon.setVisibility(View.VISIBLE);
			holder.deviceIcon.setVisibility(View.GONE);
		} else {
			holder.lockIcon.setVisibility(View.GONE);
			holder.deviceIcon.setVisibility(View.VISIBLE);
		}

		// The row starts in the loading state; NetStateUpdateTask later hides the progress bar and
		// shows stateIcon.
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.stateIcon.setVisibility(View.GONE);
		loadNetState(holder, position);
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView macView;
		TextView unusedView;
		TextView groupNameView;
		ImageView deviceIcon;
		View topLine;
		ImageView lockIcon;
		ImageView stateIcon;
		ImageView newDeviceIcon;
		ProgressBar progressBar;
	}

	public void loadNetState(final ViewHolder holder, final int position) {

		TaskExecutor.getInstance().execute(
				new NetStateFetchTask(this, position, holder));

	}

	public void removeItem(int position) {
		devices.remove(position);
		notifyDataSetChanged();
	}

	
	/**
	 * Serializes the device at position into a JSON object with mac, type, key, id, password and
	 * subdevice; NetStateFetchTask passes this string to the NetworkAPI call. Position must still
	 * index devices when the task runs.
	 */
	protected String buildDeviceJson(int position) {

		JsonObject msg = new JsonObject();
		msg.addProperty("mac", devices.get(position).getMac());
		msg.addProperty("type", devices.get(position).getType());
		msg.addProperty("key", devices.get(position).getKey());
		msg.addProperty("id", devices.get(position).getId());
		msg.addProperty("password", devices.get(position).getPassword());
		AppConfig.load(TldApplication.getInstance()
				.getApplicationContext());
		msg.addProperty("subdevice", devices.get(position).getSubdevice());

		return msg.toString();
	}


}
