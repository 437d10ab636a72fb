/*
 * Grid adapter that shows one cell per CoderDto, with the item's name and an icon chosen by
 * comparing its code string with three fixed codes. The list is held by reference, not copied.
 * addCoder, moveItem and removeSelected change it in place and setCoders replaces it, and each one
 * then calls notifyDataSetChanged so the grid redraws. The caller sets selectedPosition through
 * setSelectedPosition, and removeSelected uses it and then resets it.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.CoderDto;

import java.util.ArrayList;
import java.util.List;

public class CoderGridAdapter extends BaseAdapter {

	private final static String TAG = "GridViewAdapter";
	class CoderViewHolder {
		private TextView nameView;
		private ImageView iconView;
	}

	// 设备编码
	public final String codeRemoteA = "10002";
	public final String codeRemoteB = "10108";
	public final String codePlug = "10024";

	private boolean selectMode = false;
	private boolean moved = false;
	boolean enabled = true;

	public List<CoderDto> coders = new ArrayList<CoderDto>();
	private Context context;
	/**
	 * -1 means no cell is selected, and removeSelected sets it back to -1 after removing.
	 */
	public int selectedPosition = -1;
	private int endPosition;

	public CoderGridAdapter(Context context, List<CoderDto> coders) {
		super();
		this.context = context;
		this.coders = coders;
	}

	@Override
	public int getCount() {
		return coders.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoder(position);
	}

	/**
	 * Returns null instead of throwing when the list is null or empty or the position is at or
	 * past the end. A negative position is not checked and still reaches List.get.
	 */
	public CoderDto getCoder(int position) {
		if (coders == null || coders.size() == 0)
			return null;
		if (position < coders.size())
			return coders.get(position);
		else
			return null;
	}

	/**
	 * Ids are plain positions, so an item's id changes after moveItem or a removal.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CoderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.selectsenior_adapter_item, null);
			holder = new CoderViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.icon_senior);
			convertView.setTag(holder);
		} else {
			holder = (CoderViewHolder) convertView.getTag();
		}

		// For a code other than the three constants no image is set, so the icon comes from the
		// inflated layout or from the cell's earlier use.
		holder.nameView.setText(coders.get(position).getName());

		if (coders.get(position).getCode().equals(codeRemoteA)
				|| coders.get(position).getCode().equals(codeRemoteB)) {
			holder.iconView.setImageResource(R.drawable.icon_rm);
		} else if (coders.get(position).getCode().equals(codePlug)) {
			holder.iconView.setImageResource(R.drawable.icon_spmini);
		}
		return convertView;
	}

	public void addCoder(CoderDto coder) {
		coders.add(coder);
		this.notifyDataSetChanged();
	}

	/**
	 * Inserts before removing, so the index to remove shifts when the insert lands before the
	 * start. Example with [A,B,C,D,E] and a move from 1 to 3: B is added at index 4, giving
	 * [A,B,C,D,B,E], then index 1 is removed, giving [A,C,D,B,E]. A move from 3 to 1 adds D at 1
	 * and removes index 4, giving [A,D,B,C,E].
	 */
	public void moveItem(int startPostion, int endPosition) {
		this.endPosition = endPosition;
		CoderDto coder = getCoder(startPostion);
		Log.d(TAG, "startPostion=" + startPostion + ";endPosition="
				+ endPosition);

		if (startPostion < endPosition) {
			coders.add(endPosition + 1, coder);
			coders.remove(startPostion);
		} else {
			coders.add(endPosition, coder);
			coders.remove(startPostion + 1);
		}
		moved = true;
		this.notifyDataSetChanged();
	}

	public List<CoderDto> getCoders() {
		return coders;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	/**
	 * Needs a valid selection first. With selectedPosition at -1, List.remove throws
	 * IndexOutOfBoundsException.
	 */
	public void removeSelected() {
		coders.remove(selectedPosition);
		selectedPosition = -1;
		this.notifyDataSetChanged();
	}

	public void setCoders(List<CoderDto> coders) {
		this.coders = coders;
		this.notifyDataSetChanged();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
}
