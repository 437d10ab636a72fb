/*
 * Handles the ventilate item in the mode sheet by recording key "7_5", relabelling the mode button
 * and sending the stored ventilation code.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class VentilateModeListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final RmAcCustomActivity activity;
	
	VentilateModeListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		try {
			// The key is set first, so sendCommand and any learning step use "7_5".
			activity.currentCode = "7_5";
			activity.modeButton.setText(R.string.ac_mode_ventilate);
			String btnName = activity.customData.getBtn_ac_aeration();
			activity.sendCommand(btnName, activity.currentCode);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
