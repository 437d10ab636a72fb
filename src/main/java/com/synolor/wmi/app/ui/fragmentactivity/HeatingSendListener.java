package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class HeatingSendListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final RmAcCustomActivity activity;
	
	HeatingSendListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// Same "7_4" key as the heating mode item; a long press offers to relearn its code.
		activity.currentCode = "7_4";
		activity.showRelearnMenu(activity.currentCode);
	}

}
