/*
 * List adapter that shows each Family as a row with its name and router serial number. Rows are
 * inflated once and reused through a holder kept in the view tag. The family list is held by
 * reference; addFamily and removeFamily change it and call notifyDataSetChanged so the list
 * redraws.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;

import java.util.ArrayList;
import java.util.List;

public class FamilyShareAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument. From then on the caller's own
	 * list is the one that gets edited.
	 */
	private List<Family> families = new ArrayList<Family>();

	Context context;

	public FamilyShareAdapter(Context context, List<Family> families) {
		super();
		this.context = context;
		this.families = families;
	}

	@Override
	public int getCount() {
		return families.size();
	}

	@Override
	public Object getItem(int position) {
		return families.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FamilyViewHolder holder;
		if (convertView == null) {
			holder = new FamilyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.family_share_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.familyName);
			holder.serialNoView = (TextView) convertView
					.findViewById(R.id.familySerialNo);
			convertView.setTag(holder);
		} else {
			holder = (FamilyViewHolder) convertView.getTag();
		}
		// Both text views are set on every bind, so a reused row shows only the current family.
		holder.nameView.setText(families.get(position).getName());
		holder.serialNoView.setText(families.get(position).getRouterSerialNo());
		return convertView;
	}

	public final class FamilyViewHolder {
		public TextView nameView;
		public TextView serialNoView;
	}

	public void addFamily(Family family) {
		families.add(family);
		this.notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public void removeFamily(int position) {
		families.remove(position);
		this.notifyDataSetChanged();
	}

}
