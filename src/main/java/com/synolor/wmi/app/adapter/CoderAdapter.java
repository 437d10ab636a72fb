/*
 * Feeds an expandable list of SeniorTypeGroupDto groups. Each header reads "name(count)", and each
 * group's single child is a four-column DragGridView of all its CoderDto items, filled through
 * CoderGridAdapter. Taps in a grid reach CoderItemClickListener, which carries the group position
 * and calls getCoder. The groups list is the caller's own object, so clear() empties it for the
 * caller too.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.CoderDto;
import com.synolor.wmi.app.model.SeniorTypeGroupDto;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.pubclass.RemoteLearnController;

import java.util.ArrayList;
import java.util.List;

public class CoderAdapter extends
		BaseExpandableListAdapter {
	/**
	 * Used both to inflate views and, by CoderItemClickListener, to start the next screen and
	 * finish this one, so it must be an Activity.
	 */
	Context context;
	private List<SeniorTypeGroupDto> groups = new ArrayList<SeniorTypeGroupDto>();
	private CoderGridAdapter gridAdapter;
	private LayoutInflater inflater;
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getCoder(groupPosition, childPosition);
	}
	public CoderAdapter(Context context,List<SeniorTypeGroupDto> groups) {
		this.context = context;
		this.groups = groups;
	}
	public void clear(){
		groups.clear();
	}
	/**
	 * Walks from the group to its code list to the item. For example, (1, 3) returns the fourth
	 * code of the second group; an index out of range throws from List.get.
	 */
	public CoderDto getCoder(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getCodeList().getList().get(childPosition);
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// each group shows all of its codes in one grid
		return 1;
	}
	public static final int spacing = 10;
	public static final int itemHeight = 136;
	/**
	 * Builds a full-width row (-1 is MATCH_PARENT) that is itemHeight 136 px tall, with text
	 * centered vertically and aligned left.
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
	 * Ignores convertView and inflates a new layout on every call, creating a fresh
	 * CoderGridAdapter over the group's list. As a result, gridAdapter only refers to the grid
	 * built last.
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
		this.gridAdapter = new CoderGridAdapter(context,
				groups.get(groupPosition).getCodeList().getList());

		gridView.setAdapter(this.gridAdapter);
		gridView.setOnItemClickListener(new CoderItemClickListener(this,
				groupPosition));

		this.gridAdapter.notifyDataSetChanged();
		return contentView;
	}


	/**
	 * For a group named X that holds five codes, the title reads "X(5)".
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.blog_title_view,
				null);
		TextView textTitle = (TextView) contentView.findViewById(R.id.text_title);
		textTitle.setText(groups.get(groupPosition).getName() +"("+groups.get(groupPosition).getCodeList().getList().size()+")");
		return contentView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The ids are the positions themselves, so an id matches the same item only while the list
	 * keeps its order.
	 */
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
