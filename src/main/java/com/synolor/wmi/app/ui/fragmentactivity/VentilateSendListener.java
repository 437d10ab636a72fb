package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class VentilateSendListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final RmAcCustomActivity activity;
	
	VentilateSendListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// Same "7_5" key as the ventilate mode item; a long press offers to relearn its code.
		activity.currentCode = "7_5";
		activity.showRelearnMenu(activity.currentCode);
	}

}
