package com.synolor.wmi.app.fragment;

import android.view.View;

/**
 * Closes the icon dialog and then starts icon selection.
 */
class SlidingMenuDismissListener implements View.OnClickListener {

	final SlidingMenuFragment fragment;

	SlidingMenuDismissListener(SlidingMenuFragment slidingmenufragment)
	{
		super();
		fragment = slidingmenufragment;
	}

	@Override
	public void onClick(View v)
	{
		// Dismissed first, so the dialog is gone before the gallery opens.
		fragment.iconDialog.dismiss();
		fragment.pickFromGallery();
	}
}
