/*
 * Shows household appliances as tiles, each with a coloured frame, a type icon and a name. When
 * showAddButton is on, getCount adds one extra tile after the devices; for it, getItem returns
 * null and getView draws an add tile. Frame and icon come from the device's colour and type
 * strings, both parsed with Integer.parseInt, so a non-numeric value throws.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭电器列表所用的adapter
 * 
 */
public class HomeDeviceAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor and setDevices both assign the list passed in directly.
	 */
	List<HomeDevice> devices = new ArrayList<HomeDevice>();
	boolean showAddButton = false;
	int[] frameColors = new int[]{
			R.drawable.home_frame_red, R.drawable.home_frame_orange,
			R.drawable.home_frame_green,R.drawable.home_frame_blue,
			R.drawable.home_frame_violet,R.drawable.home_frame_black
	};

	public HomeDeviceAdapter(Context context, List<HomeDevice> devices) {
		this.context = context;
		this.devices = devices;
	}


	public int getCount() {
		
		// For example, three devices with the add tile on give 4 positions, and the add tile sits
		// at position 3.
		return showAddButton ? (devices.size() + 1) : devices.size();
	}

	public Object getItem(int position) {
		if(position < devices.size()){
			return devices.get(position);
		}else{
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HomeDeviceViewHolder holder;

		if (convertView == null) {
			holder = new HomeDeviceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_frame_view_item, parent, false);
			holder.frameView = (ImageView) convertView.findViewById(R.id.homedevice_bg);
			holder.deviceIcon = (ImageView) convertView.findViewById(R.id.homedevice);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView);
			
			convertView.setTag(holder);
		} else {
			holder = (HomeDeviceViewHolder) convertView.getTag();
		}
		HomeDevice device = (HomeDevice) getItem(position);
		if(position < devices.size()){
			//根据颜色值设置边框
			if(Integer.parseInt(device.getColor()) > 0 && Integer.parseInt(device.getColor()) <= frameColors.length){
				// Colour is 1-based: "1" picks frameColors[0] and "6" the last entry, while 0,
				// negatives or values above 6 clear the frame.
				holder.frameView.setImageResource(frameColors[Integer.parseInt(device.getColor()) - 1]); 

			}else{
				holder.frameView.setImageDrawable(null);
			}
			//根据设备的icon type类型取对应的图片
			if(Integer.parseInt(devices.get(position).getType()) > 0 && Integer.parseInt(devices.get(position).getType()) <  DateUtils.getIconList("pic").size()){
				// The icon map is keyed by type minus one as text, so type "3" looks up key "2".
				// The type must be above 0 and below the map's size, or the launcher icon is used.
				holder.deviceIcon.setImageResource((Integer) DateUtils.getIconList("pic").get(String.valueOf(Integer.parseInt(devices.get(position).getType()) - 1)));
			}else{
				holder.deviceIcon.setImageResource(R.drawable.ic_launcher);
			}
			
			holder.nameView.setText(devices.get(position).getName());
		}else{
			//添加电器
			if(showAddButton){
				// Every view is reset because a recycled tile may still show a device's frame,
				// icon and name.
				holder.frameView.setImageResource(R.drawable.family_add_device);
				holder.deviceIcon.setImageDrawable(null);
				holder.nameView.setText("关联电器");
			}
		}

		return convertView;
	}
	
	public void setShowAddButton(boolean show){
		this.showAddButton = show;
		notifyDataSetChanged();
	}
	
	public void setDevices(List<HomeDevice> devices){
		this.devices = devices;
		notifyDataSetChanged();
	}

	class HomeDeviceViewHolder {
		ImageView frameView;
		ImageView deviceIcon;
		TextView nameView;
	}
}
