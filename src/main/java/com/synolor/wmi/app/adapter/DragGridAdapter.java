/*
 * Backs a draggable grid of HomeDevice items, inflating a drag_adapter_item view per cell with the
 * device name and, when color and type are present, a type-based icon. The public devices list is
 * edited in place. moveItem reinserts one item at a new index, and removeSelected deletes the item
 * chosen by setSelectedPosition; each ends with notifyDataSetChanged. setDevices swaps the list
 * without notifying.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.List;

public class DragGridAdapter extends BaseAdapter {
	private static final String TAG = "ExpertGridAdapter";
	public List<HomeDevice> devices;
	

	@Override
	public Object getItem(int position) {
		return getDevice(position);

	}

	private TextView nameView;
	private ImageView iconView;
	private boolean editable = false; // 标识界面元素是否可编辑
	private Context context;
	private boolean moved = false;
	boolean dragEnabled = true;
	public int selectedPosition = -1;
	private int targetPosition;

	public DragGridAdapter(Context context, List<HomeDevice> devices) {
		this.context = context;
		this.devices = devices;

	}

	@Override
	public int getCount() {
		return devices == null ? 0 : devices.size();
	}

	public HomeDevice getDevice(int position) {
		// Returns null for a null or empty list; otherwise position must be in range.
		return (devices != null && devices.size() != 0) ? devices.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not used.
		View view = LayoutInflater.from(context).inflate(
				R.layout.drag_adapter_item, null);

		nameView = (TextView) view.findViewById(R.id.text_item);
		iconView = (ImageView) view.findViewById(R.id.equipment_icon);

		HomeDevice device = getDevice(position);

		nameView.setText(device.getName());

		System.out.println("Color=" + device.getColor() + "Type="
				+ device.getType());
		if(device.getColor() != null&&device.getType() != null){
				// The numeric type string is shifted to a zero-based index, so "3" gives 2; a
				// non-numeric type throws NumberFormatException.
				iconView.setImageResource(DateUtils.getDeviceIcon(Integer.parseInt(device
						.getType()) - 1));
		}

		return view;
	}

	public void addDevice(HomeDevice device) {
		devices.add(device);
		notifyDataSetChanged();
	}

	public void moveItem(int startPosition, int endPosition) {

		targetPosition = endPosition;
		HomeDevice device = getDevice(startPosition);
		Log.d(TAG, "startPostion=" + startPosition + ";endPosition="
				+ endPosition);
		// Inserting before removing keeps indexes valid: moving 0 to 2 in [A,B,C,D] adds at 3,
		// giving [A,B,C,A,D], then removing index 0 gives [B,C,A,D].
		if (startPosition < endPosition) {
			devices.add(endPosition + 1, device);
			devices.remove(startPosition);
		} else {
			// Moving backward inserts first, so the original shifts up by one: moving 3 to 1 in
			// [A,B,C,D] adds at 1, then removes index 4, giving [A,D,B,C]; equal positions leave
			// the list unchanged.
			devices.add(endPosition, device);
			devices.remove(startPosition + 1);
		}
		moved = true;

		notifyDataSetChanged();

	}

	public List<HomeDevice> getDevices() {
		return devices;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void removeSelected() {
		// Needs a valid selectedPosition; with the reset value -1, List.remove throws
		// IndexOutOfBoundsException.
		devices.remove(selectedPosition);

		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public void setDevices(List<HomeDevice> devices) {
		this.devices = devices;
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;

	}

}
