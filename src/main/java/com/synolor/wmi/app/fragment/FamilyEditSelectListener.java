/*
 * Choice handler for a list dialog in TabFamilyEditFragment. The tapped index is stored in the
 * fragment's selectedIndex, and the matching entry of items is shown in the given TextView.
 */
package com.synolor.wmi.app.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

class FamilyEditSelectListener implements DialogInterface.OnClickListener {

	private final String items[];
	private final TextView textView;
	final TabFamilyEditFragment fragment;

	FamilyEditSelectListener(TabFamilyEditFragment tabfamilyeditfragment, TextView textview, String as[])
	{
		super();
		fragment = tabfamilyeditfragment;
		textView = textview;
		items = as;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		fragment.selectedIndex = which;
		// which must be a valid index into items, so the array must line up with the dialog's
		// entries.
		textView.setText(items[which]);
	}
}
