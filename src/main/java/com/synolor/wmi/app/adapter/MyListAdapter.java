/*
 * Shows each item as a two-column row built in code rather than inflated. getView ignores
 * convertView and builds a new MyListItemLayout on every call, so rows are never reused. Only the
 * name is visible, because the pcode view is hidden.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.wmi.app.model.MyListItem;

import java.util.List;

public class MyListAdapter extends BaseAdapter {

	private Context context;
	private List<MyListItem> items;

	public MyListAdapter(Context context, List<MyListItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyListItem item = items.get(position);
		return new MyListItemLayout(context, item);
	}
}

class MyListItemLayout extends LinearLayout {

	public static final String TAG = "MyAdapterView";

	public MyListItemLayout(Context context, MyListItem item) {
		super(context);

		this.setOrientation(HORIZONTAL);

		// The width of 200 is in pixels, so the column's physical size changes with screen
		// density; each side gets a 1-pixel margin.
		LayoutParams layout_l = new LayoutParams(200, LayoutParams.WRAP_CONTENT);//left 
		layout_l.setMargins(1, 1, 1, 1);
		TextView tvTitleLeft = new TextView(context);
		tvTitleLeft.setText(item.getName());
		tvTitleLeft.setPadding(5, 5, 5, 5);
		this.addView(tvTitleLeft,layout_l);

		LayoutParams layout_r = new LayoutParams(200, LayoutParams.WRAP_CONTENT);//right
		layout_r.setMargins(1, 1, 1, 1);
		TextView tvTitleRight = new TextView(context);
		tvTitleRight.setText(item.getPcode());
		this.addView(tvTitleRight,layout_r);
		// Hidden after adding, so it takes no space yet still holds the pcode.
		tvTitleRight.setVisibility(View.GONE);
	}

}
