/*
 * Lists the user's families using a holder-based row view. Each row shows the family name and
 * marks the family at AppState.currentFamilyIndex. Depending on the share flag, the row offers
 * either a share button or a cancel-share button. The buttons get ShareClickListener and
 * EndFamilyShareClickListener bound to the row's position, and those listeners read context,
 * families and handler from this adapter.
 */
package com.synolor.wmi.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.state.AppState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor") public class FamilyListAdapter extends BaseAdapter {
	Context context;
	
	/**
	 * Passed through the cancel-share listeners to the family service's cancelShare call.
	 */
	Handler handler;
	List<Family> families = new ArrayList<Family>();
	
	public FamilyListAdapter(Context context,List<Family> families,Handler handler){
		this.context = context;
		this.families = families;
		this.handler = handler;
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

	public void addFamily(Family family){
		families.add(family);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list reference rather than copying it, so later changes the caller makes to
	 * that list show up here.
	 */
	public void setFamilies(List<Family> families){
		this.families = families;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Removes the entry at selectedIndex, which starts at 0 and is package-visible; nothing in
	 * this class changes it.
	 */
	public void removeSelected(){
		families.remove(selectedIndex);
		this.notifyDataSetChanged();
	}
	int selectedIndex = 0;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FamilyListHolder holder;
		// Rows are recycled. A new view is inflated only when none is given, and the holder stored
		// in its tag avoids repeated findViewById calls. Because of recycling, every visibility
		// and background below is set again on each bind.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.family_list_item, null);
			holder = new FamilyListHolder();
			holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_family_bg);
			holder.icon = (ImageView)convertView.findViewById(R.id.family_icon);
			holder.shareName = (TextView)convertView.findViewById(R.id.share_name);
			holder.name = (TextView)convertView.findViewById(R.id.family_name);
			holder.selectedMark = (ImageView)convertView.findViewById(R.id.currently_selected);
			holder.cancelShareButton = (Button)convertView.findViewById(R.id.cancel_share);
			holder.shareButton = (ImageButton)convertView.findViewById(R.id.family_share);
			holder.iconLabel = (ImageView)convertView.findViewById(R.id.family_icon_label);
			convertView.setTag(holder);
		}else{
			holder = (FamilyListHolder)convertView.getTag();
		}
		
		holder.name.setText(families.get(position).getName());

		if(AppState.currentFamilyIndex == position){
			holder.selectedMark.setVisibility(View.VISIBLE);
			holder.background.setBackgroundResource(R.color.family_item_bg);
		}else{
			holder.selectedMark.setVisibility(View.INVISIBLE);
			holder.background.setBackgroundResource(R.color.white);
		}
		
		//1是拉取分享，0是自己分享
		if(families.get(position).getShareFlag().equals("0")){
			
			// This branch is reached only when the flag is exactly "0"; every other value, not
			// only "1", falls into the shared-in branch below.
			holder.iconLabel.setVisibility(View.GONE);
			holder.cancelShareButton.setVisibility(View.GONE);
			holder.shareButton.setVisibility(View.VISIBLE);
			holder.shareName.setText("已共享给"+families.get(position).getShareCount() +"人");
		}else{
			holder.iconLabel.setVisibility(View.VISIBLE);
			holder.cancelShareButton.setVisibility(View.VISIBLE);
			holder.shareButton.setVisibility(View.GONE);
			holder.shareName.setText("来自"+families.get(position).getShareUser() +"的共享");
		}
		
		// The listeners are replaced on every bind so that a recycled row acts on its current
		// position.
		holder.cancelShareButton.setOnClickListener(new EndFamilyShareClickListener(this, position));
		
		holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
		
		return convertView;
	}
	
	public class FamilyListHolder{
		ImageView icon;
		ImageView iconLabel;
		TextView name;
		ImageView selectedMark;
		Button cancelShareButton;
		ImageButton shareButton;
		RelativeLayout background;
		TextView shareName; 
		
	}

}
