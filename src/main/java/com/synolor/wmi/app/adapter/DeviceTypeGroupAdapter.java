/*
 * Feeds an expandable list with one group per HomeDeviceType. The header names the type from
 * typeNames, and the single child is a four-column DragGridView of that type's HomeDevice items,
 * filled through DragGridAdapter. Taps in a grid go to DeviceTypeItemClickListener, which fills
 * deviceController on first use and routes the tapped device through it. The types list is the
 * caller's object, so clear() empties it for the caller too.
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
import com.synolor.wmi.app.fragment.TabEquipmentTypeFragment;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.HomeDeviceType;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.pubclass.RemoteLearnController;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeGroupAdapter extends
		BaseExpandableListAdapter {
	private int mode = 0;
	Context context;
	TabEquipmentTypeFragment fragment;
	List<HomeDeviceType> types = new ArrayList<HomeDeviceType>();
	/**
	 * Twelve labels indexed by the type number minus one, so titles exist for types 1 through 12.
	 */
	String[] typeNames = new String[]{"空调","冰箱","电脑","电磁炉","风扇","热水器","热水壶","抽油烟机","点灯","微波炉","台灯","洗衣机"};
	private DragGridAdapter gridAdapter;
	private LayoutInflater inflater;
	class DeviceTypeHolder{
		HomeDevice device;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getDevice(groupPosition, childPosition);
	}
	public DeviceTypeGroupAdapter(TabEquipmentTypeFragment fragment,Context context,int num,List<HomeDeviceType> types) {
		this.fragment = fragment;
		this.context = context;
		this.mode = num;
		this.types = types;
	}
	public void clear(){
		types.clear();
	}
	/**
	 * Returns the childPosition-th device of the group's device list; grid cell positions are
	 * passed straight in.
	 */
	public HomeDevice getDevice(int groupPosition, int childPosition) {
		return types.get(groupPosition).getHomeDeviceList().getList().get(childPosition);
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// each group shows all of its devices in one grid
		return 1;
	}
	public static final int itemHeight = 136;
	public static final int groupHeight = 96;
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
	 * Ignores convertView and builds a new layout and a new DragGridAdapter on every call. Unlike
	 * the other two grid adapters here, this grid also gets 10 px of horizontal spacing.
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
		gridView.setHorizontalSpacing(10);
		this.gridAdapter = new DragGridAdapter(context,
				types.get(groupPosition).getHomeDeviceList().getList());

		gridView.setAdapter(this.gridAdapter);
		gridView.setOnItemClickListener(new DeviceTypeItemClickListener(this,groupPosition));
		
		this.gridAdapter.notifyDataSetChanged();
		return contentView;
	}
	
	/**
	 * Climbs from the fragment's parent up to the topmost ancestor fragment; it expects the
	 * fragment to be nested, since the walk begins at its parent.
	 */
	private Fragment getRootFragment(){
		Fragment result = this.fragment.getParentFragment();
		while(result.getParentFragment()!= null){
			result = result.getParentFragment();
		}
		return result;
	}

	/**
	 * The type string must hold an integer. For example, type "3" selects typeNames[2]; for 0 or
	 * below, the title keeps the text from the inflated layout.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.blog_title_view,
				null);
		TextView textTitle = (TextView) contentView.findViewById(R.id.text_title);
		// device types are numbered from 1
		if(Integer.parseInt(types.get(groupPosition).getType()) > 0)
		textTitle.setText("电器类型：" +typeNames[Integer.parseInt(types.get(groupPosition).getType()) -1]);
		return contentView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return types.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return types.size();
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
	RemoteLearnController deviceController;
}
