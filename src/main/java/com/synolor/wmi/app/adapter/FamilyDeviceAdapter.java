/*
 * Feeds an expandable list with one group per RouteSwitch. The header reads "name(device count)",
 * and the single child is a four-column DragGridView of the switch's HomeDevice items, filled
 * through DragGridAdapter. Taps go to DeviceItemClickListener, which reads switches,
 * deviceController, context and fragment from this adapter. It either routes a device through the
 * shared controller or starts the channel switch screen from the fragment. The switches list is
 * the caller's own object.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.TabEquipmentFragment;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.RouteSwitch;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.pubclass.RemoteLearnController;

import java.util.ArrayList;
import java.util.List;

public class FamilyDeviceAdapter extends
		BaseExpandableListAdapter {
	private int mode = 0;
	Context context;
	/**
	 * DeviceItemClickListener starts the channel switch screen for a result through this fragment,
	 * so the result comes back to this fragment.
	 */
	TabEquipmentFragment fragment;
	List<RouteSwitch> switches = new ArrayList<RouteSwitch>();
	private DragGridAdapter gridAdapter;
	private LayoutInflater inflater;
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getDevice(groupPosition, childPosition);
	}
	public FamilyDeviceAdapter(TabEquipmentFragment fragment,Context context,int num,List<RouteSwitch> types) {
		this.fragment = fragment;
		this.context = context;
		this.mode = num;
		this.switches = types;
	}
	public void clear(){
		switches.clear();
	}
	/**
	 * Maps a group and a grid cell to the switch's device; for example, (0, 2) is the third device
	 * of the first switch.
	 */
	public HomeDevice getDevice(int groupPosition, int childPosition) {
		return switches.get(groupPosition).getHomeDeviceList().getList().get(childPosition);
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// each group shows all of its devices in one grid
		return 1;
	}
	public static final int spacing = 10;
	public static final int itemHeight = 136;
	/**
	 * Makes a full-width TextView (-1 is MATCH_PARENT) that is itemHeight 136 px tall, centered
	 * vertically and aligned left.
	 */
	public TextView createTextView(Context context) {
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1,
				itemHeight);
		TextView textView = new TextView(context);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return textView;
	}

	/**
	 * Ignores convertView and builds a new layout and DragGridAdapter on every call, so
	 * gridAdapter ends up pointing at the grid created last.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.blog_expert_view,
				null);
		DragGridView gridView = (DragGridView) contentView
				.findViewById(R.id.GridView_toolbar);
		
		gridView.setNumColumns(4);
		gridView.dragEnabled = false;

		gridView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER);
		this.gridAdapter = new DragGridAdapter(context,
				switches.get(groupPosition).getHomeDeviceList().getList());

		gridView.setAdapter(this.gridAdapter);
		gridView.setOnItemClickListener(new DeviceItemClickListener(this,groupPosition));
		
		this.gridAdapter.notifyDataSetChanged();
		return contentView;
	}
	
	class DeviceHolder{
		HomeDevice device;
	}
	
	/**
	 * Walks from the fragment's parent up to the topmost ancestor; the fragment must be nested,
	 * because the walk starts at its parent.
	 */
	private Fragment getRootFragment(){
		Fragment result = this.fragment.getParentFragment();
		while(result.getParentFragment()!= null){
			result = result.getParentFragment();
		}
		return result;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.blog_title_view,
				null);
		TextView textTitle = (TextView) contentView.findViewById(R.id.text_title);
		// A switch named Kitchen with four devices shows "Kitchen(4)".
		textTitle.setText(switches.get(groupPosition).getName() +"("+switches.get(groupPosition).getHomeDeviceList().getList().size()+")");
		return contentView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return switches.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return switches.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Stays null until the first device tap in DeviceItemClickListener creates it; after that, all
	 * groups share it.
	 */
	RemoteLearnController deviceController;
}
