package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class ArefactionSendListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final RmAcCustomActivity activity;
	
	ArefactionSendListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// Same "7_3" key as the dehumidify mode item; a long press offers to relearn its code.
		activity.currentCode = "7_3";
		activity.showRelearnMenu(activity.currentCode);
	}

}
