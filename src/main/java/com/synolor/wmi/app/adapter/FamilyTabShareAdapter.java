/*
 * List adapter for the users a family is shared with. Each row shows the user name, loads the
 * photo through an xUtils BitmapUtils, and gives its cancel button a CancelShareClickListener for
 * that row. That listener reads context from this adapter to build its confirmation dialog. The
 * user list is held by reference; setItems, addItem and removeItem change it and redraw.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.TabFamilyShareFragment;
import com.synolor.wmi.app.model.HerUserForShareFamilyDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭管理
 * 
 * */

public class FamilyTabShareAdapter extends BaseAdapter {

	List<HerUserForShareFamilyDto> items = new ArrayList<HerUserForShareFamilyDto>();

	Context context;

	/**
	 * Configured once in the constructor. The launcher icon is shown while a photo loads and when
	 * loading fails, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
	 */
	public BitmapUtils imageLoader;

	TabFamilyShareFragment fragment;

	String extraText;

	Handler handler;

	public FamilyTabShareAdapter(TabFamilyShareFragment fragment,Handler handler,
			Context context, List<HerUserForShareFamilyDto> items,String extraText) {
		super();
		this.fragment = fragment;
		this.handler = handler;
		this.context = context;
		this.items = items;
		this.extraText=extraText;
		imageLoader=new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.ic_launcher);
		imageLoader.configDefaultLoadFailedImage(R.drawable.ic_launcher);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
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
		final FamilyTabShareViewHolder holder;
		if (convertView == null) {
			holder = new FamilyTabShareViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.family_tabshare_item, null);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.user_photo);
			holder.cancelButton = (Button) convertView
					.findViewById(R.id.cancel_shared);
			convertView.setTag(holder);
		} else {
			holder = (FamilyTabShareViewHolder) convertView.getTag();
		}
		holder.userNameView.setText(items.get(position).getUserName());
		// The photo value is passed straight to display as the image source. BitmapUtils loads it
		// asynchronously and fills the view when the bitmap is ready.
		imageLoader.display(holder.photoView, items.get(position).getPhoto());
		// A new listener is set on every bind, so a recycled button carries the current position
		// rather than its earlier row's.
		holder.cancelButton.setOnClickListener(new CancelShareClickListener(this, position));
		return convertView;
	}

	public final class FamilyTabShareViewHolder {
		public TextView userNameView;
		public ImageView photoView;
		public Button cancelButton;
	}

	public void setItems(List<HerUserForShareFamilyDto> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void addItem(HerUserForShareFamilyDto item) {
		items.add(item);
		this.notifyDataSetChanged();
	}

	/**
	 * Positions are captured by listeners at bind time. After a removal, later rows move up one
	 * index until the list redraws and rebinds them.
	 */
	public void removeItem(int position) {
		items.remove(position);
		this.notifyDataSetChanged();
	}

}
