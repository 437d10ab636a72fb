package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class ArefactionSendListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final RmAcCustomActivity activity;
	
	ArefactionSendListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// Same "7_3" key as the dehumidify mode item, but it sends the stored code directly.
		activity.currentCode = "7_3";
		activity.sendStoredCode(activity.currentCode);
	}

}
