/*
 * Fills a family picker with one row per family plus a final scan row. Family rows highlight the
 * family at AppState.currentFamilyIndex and show a share label for shared-in families. They also
 * show a warning shade when AppState.warnDataList holds an entry with that family id. The last row
 * shows the scan icon and text instead.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.WarnData;
import com.synolor.wmi.app.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class FamilyPopAdapter extends BaseAdapter {

	/**
	 * This is the caller's list object, and addFamily and removeFamily change it in place.
	 */
	private List<Family> families = new ArrayList<Family>();
	Context context;
	public FamilyPopAdapter(Context context, List<Family> families){
		this.context = context;
		this.families = families;
	}
	@Override
	public int getCount() {
		// the extra last row is the scan entry
		return families.size() + 1;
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
		FamilyPopHolder holder;
		
		// Rows are recycled, so each branch below sets again every view it shows or hides.
		if(convertView == null){
			holder = new FamilyPopHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.family_pop_item,null);
			holder.name = (TextView)convertView.findViewById(R.id.family_name);
			holder.background = (LinearLayout) convertView.findViewById(R.id.item_bg);
			holder.line = convertView.findViewById(R.id.line);
			holder.scanIcon = (ImageView)convertView.findViewById(R.id.scan_icon);
			holder.shareLabel = (TextView)convertView.findViewById(R.id.is_share);
			holder.warnShadow = (ImageView)convertView.findViewById(R.id.warn_shaow);
			convertView.setTag(holder);
		}
		else
			holder = (FamilyPopHolder)convertView.getTag();
		// Positions 0 to size-1 are families; with three families, position 3 is the scan row.
		if(position < families.size())
		{
			holder.line.setVisibility(View.GONE);
			if(AppState.currentFamilyIndex == position)
				holder.background.setBackgroundResource(R.color.family_choose_bg);
			else
				holder.background.setBackgroundResource(R.color.transparent);
			holder.name.setText(families.get(position).getName());
			// The flag is trimmed before the comparison, so " 1" also counts as shared.
			if(families.get(position).getShareFlag().trim().equals("1"))
				holder.shareLabel.setVisibility(View.VISIBLE);
			else
				holder.shareLabel.setVisibility(View.GONE);
			// The shade is hidden first, so a family with no warning, or an empty warnDataList,
			// shows no shade. The loop stops at the first entry with a matching familyId.
			holder.warnShadow.setVisibility(View.GONE);
			for(WarnData data :AppState.warnDataList){
				
				if(data.getFamilyId().equals(families.get(position).getFamilyId())){
					holder.warnShadow.setVisibility(View.VISIBLE);
					break;
				}
				else
					holder.warnShadow.setVisibility(View.GONE);
			}
			holder.scanIcon.setVisibility(View.GONE);
		}
		else if(position == families.size()){
			// sao yi sao
			holder.background.setBackgroundResource(R.color.transparent);
			holder.shareLabel.setVisibility(View.GONE);
			holder.warnShadow.setVisibility(View.GONE);
			// The separator above the scan row appears only when families come before it.
			if(families.size() != 0)
			holder.line.setVisibility(View.VISIBLE);
			else
				holder.line.setVisibility(View.GONE);
			holder.scanIcon.setVisibility(View.VISIBLE);
			holder.scanIcon.setImageResource(R.drawable.scanning);
			holder.name.setText("扫一扫");
			
		}
		return convertView;
	}

    public final class FamilyPopHolder{
        public LinearLayout background;
        public ImageView warnShadow;
        public TextView name;
        public TextView shareLabel;
		public ImageView scanIcon;
    	public View line;
    }
    
    public void addFamily(Family family){
    	families.add(family);
    	this.notifyDataSetChanged();
    }
    
    /**
     * The position refers to a family row; the scan row is not part of the list.
     */
    public void removeFamily(int position){
    	families.remove(position);
    	this.notifyDataSetChanged();
    }
}
