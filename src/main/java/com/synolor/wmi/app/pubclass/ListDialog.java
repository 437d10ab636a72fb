/*
 * Builds a list dialog in two steps: the constructor keeps only the Context, and builder inflates
 * the layout, finds the title and list views, wires the cancel view and creates a Dialog with no
 * title bar. setTitle, setItems, the cancel setters and show all use fields that builder assigns,
 * so builder must be called first. Every setter returns this, so calls can be chained before show.
 */
package com.synolor.wmi.app.pubclass;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.R;

/**
 * A dialog listing strings; picking one tells the listener its position and closes the dialog.
 */
public class ListDialog {
	private final Context context;
	/**
	 * Package-private rather than private, so other classes in this package can reach the Dialog.
	 */
	Dialog dialog;
	private TextView titleView;
	private ListView listView;

	public ListDialog(Context context) {
		this.context = context;
	}

	public ListDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
		titleView = (TextView) view.findViewById(R.id.list_dialog_title);
		listView = (ListView) view.findViewById(R.id.list_dialog_list);
		view.findViewById(R.id.list_dialog_cancel).setOnClickListener(new DismissListener(this));
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return this;
	}

	public ListDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public ListDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public ListDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Each call replaces both the adapter and the click listener, so only the latest items and
	 * listener are used; the listener gets positions into this items array.
	 */
	public ListDialog setItems(String[] items, OnItemSelectedListener listener) {
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new ItemClickListener(this, listener));
		return this;
	}

	public void show() {
		dialog.show();
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}
}
