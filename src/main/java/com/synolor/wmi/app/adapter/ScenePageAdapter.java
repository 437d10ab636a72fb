/*
 * Adapter that shows one page of scenes, each with an image loaded through BitmapUtils and a name.
 * It keeps its own list with only the page's items, copied out of the full list by the constructor
 * and by setScenes, so later changes to the full list do not show until setScenes runs again.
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

public class ScenePageAdapter extends BaseAdapter {

	/**
	 * Page size used for slicing: page p covers indexes p * 2 up to p * 2 + 1.
	 */
	public static final int ITEMS_PER_PAGE = 2;
	private Context context;
	private List<WmiScenarioDto> scenes;
	private int page;
	BitmapUtils bitmapUtils;

	public ScenePageAdapter(Context context, List<WmiScenarioDto> models,
			int page) {
		this.context = context;
		this.scenes = new ArrayList<WmiScenarioDto>();
		bitmapUtils = new BitmapUtils(context);
		this.page = page;

		// For example, page 1 with three models gives start 2 and end 4; the loop stops at
		// models.size() 3, so the page holds only index 2. A page past the end gives an empty
		// list.
		int start = page * ITEMS_PER_PAGE;
		int end = start + ITEMS_PER_PAGE;
		this.scenes.clear();
		for (int i = start; i < models.size() && i < end; i++)
			this.scenes.add(models.get(i));
	}

	public int getPage() {
		return page;
	}

	/**
	 * Changing the page does not reslice the items; call setScenes afterwards so the new page is
	 * applied.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Reslices with the current page; a null list leaves the page empty instead of throwing.
	 */
	public void setScenes(List<WmiScenarioDto> models) {
		int start = page * ITEMS_PER_PAGE;
		int end = start + ITEMS_PER_PAGE;
		this.scenes.clear();
		if (models != null) {
			for (int i = start; i < models.size() && i < end; i++)
				this.scenes.add(models.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return scenes.size();
	}

	@Override
	public Object getItem(int position) {
		return scenes.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SceneViewHolder holder = null;
		if (convertView == null) {
			holder = new SceneViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_scene_item, null);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.home_scene);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.home_scene_name);
			convertView.setTag(holder);
		} else {
			holder = (SceneViewHolder) convertView.getTag();
		}
		// The default image is used while loading and when loading fails, and is configured before
		// each display call.
		bitmapUtils.configDefaultLoadingImage(R.drawable.scene_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scene_default);
		bitmapUtils.display(holder.iconImage, scenes.get(position).getPic());
		holder.nameText.setText(scenes.get(position).getName());
		return convertView;
	}

	public final class SceneViewHolder {
		public ImageView iconImage;
		public TextView nameText;
	}

}
