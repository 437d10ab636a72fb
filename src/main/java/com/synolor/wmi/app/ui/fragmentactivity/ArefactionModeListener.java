/*
 * Handles the dehumidify item in the air-conditioner mode sheet by recording key "7_3",
 * relabelling the mode button and sending the stored code for that button.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class ArefactionModeListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final RmAcCustomActivity activity;
	
	ArefactionModeListener(RmAcCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int which) {
		try {
			// currentCode is set before sendCommand, so the send and any later learning use this
			// key.
			activity.currentCode = "7_3";
			activity.modeButton.setText(R.string.ac_mode_arefaction);
			String btnName = activity.customData.getBtn_ac_dehumidification();
			activity.sendCommand(btnName, activity.currentCode);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
