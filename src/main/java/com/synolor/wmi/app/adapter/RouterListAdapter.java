/*
 * List adapter that shows one row per router, with its serial number, model and sub-box count. It
 * keeps the list it was given rather than a copy, so addRouter and removeRouter change the
 * caller's list and then call notifyDataSetChanged. Each row's TextViews are looked up once when
 * the row is inflated, stored in a RouterViewHolder tag, and reused when the row is recycled.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerEnergyRouterForMobileDto;

import java.util.ArrayList;
import java.util.List;

public class RouterListAdapter extends BaseAdapter {
	Context context;
	private List<HerEnergyRouterForMobileDto> routers = new ArrayList<HerEnergyRouterForMobileDto>();

	public RouterListAdapter(Context context, List<HerEnergyRouterForMobileDto> routers) {
		this.context = context;
		this.routers = routers;
	}
	
	@Override
	public int getCount(){
		return routers.size();
	}

	@Override
	public Object getItem(int arg0) {
		return routers.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the item id, so an item's id changes when items before it are
		// removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		RouterViewHolder holder;
		if (convertView == null) {
			holder = new RouterViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.router_item, null);
			holder.serialNoText = (TextView) convertView.findViewById(R.id.serialNo);
			holder.modelText = (TextView) convertView.findViewById(R.id.model);
			holder.subrootboxCountText = (TextView) convertView.findViewById(R.id.numSubrootbox);
			convertView.setTag(holder);
		} else {
			holder =(RouterViewHolder) convertView.getTag();
		}
		holder.serialNoText.setText(routers.get(position).getSerialNo());
		holder.modelText.setText(routers.get(position).getModel());
		// Appending an empty string turns the count into a String, so setText gets a CharSequence
		// and not a number that it would read as a resource id.
		holder.subrootboxCountText.setText(routers.get(position).getNumSubrootbox() + "");
		return convertView;
	}

	public final class RouterViewHolder {
		public TextView serialNoText;
		public TextView modelText;
		public TextView subrootboxCountText;
	}
	
	public void addRouter(HerEnergyRouterForMobileDto item) {
		routers.add(item);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Takes a list index, which must be in range for the list.
	 */
	public void removeRouter(int position) {
		routers.remove(position);
		this.notifyDataSetChanged();
	}
}
