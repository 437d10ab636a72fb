/*
 * List adapter for scenes. Each row shows the scene's name and loads its picture through an xUtils
 * BitmapUtils. Rows are inflated once and reused through a holder in the view tag. The list is
 * held by reference, and setItems, addItem and removeItem redraw after changing it.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.WmiScenarioDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景列表适配器
 * 
 * */
public class SceneListAdapter extends BaseAdapter {

	private List<WmiScenarioDto> items = new ArrayList<WmiScenarioDto>();

	Context context;

	BitmapUtils imageLoader;

	public SceneListAdapter(Context context, List<WmiScenarioDto> items) {
		super();
		this.context = context;
		this.items = items;
		// One loader serves the whole adapter. Its default images are set in getView rather than
		// here.
		imageLoader = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SceneListViewHolder holder;
		if (convertView == null) {
			holder = new SceneListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scene_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.scene_name);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.scene_icon);
			convertView.setTag(holder);
		} else
			holder = (SceneListViewHolder) convertView.getTag();
		holder.nameView.setText(items.get(position).getName());
		// The default images are set again before every display call, so each load shows the scene
		// default while loading and on failure. The same defaults stay in effect for later
		// displays from this loader.
		imageLoader.configDefaultLoadingImage(R.drawable.scene_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.scene_default);
		imageLoader.display(holder.iconView, items.get(position).getPic());
		return convertView;
	}

	public final class SceneListViewHolder {
		public TextView nameView;
		public ImageView iconView;
	}

	public void setItems(List<WmiScenarioDto> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void addItem(WmiScenarioDto item) {
		items.add(item);
		this.notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list, and the list is left
	 * unchanged.
	 */
	public void removeItem(int position) {
		items.remove(position);
		this.notifyDataSetChanged();
	}
}
