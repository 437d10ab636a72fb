/*
 * Handles the heating item in the mode sheet by recording key "7_4", relabelling the mode button
 * and sending the stored heating code.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class HeatingModeListener implements ActionSheetDialog.OnSheetItemClickListener {

	private final RmAcCustomActivity activity;
	
	HeatingModeListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int which) {
		// currentCode must be set before sendCommand, because that key is where a learned code is
		// stored.
		try {
			activity.currentCode = "7_4";
			activity.modeButton.setText(R.string.ac_mode_hot);
			String btnName = activity.customData.getBtn_ac_heating();
			activity.sendCommand(btnName, activity.currentCode);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
