package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class HeatingSendListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final RmAcCustomActivity activity;
	
	HeatingSendListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// Same "7_4" key as the heating mode item, but it sends the stored code directly.
		activity.currentCode = "7_4";
		activity.sendStoredCode(activity.currentCode);
	}

}
