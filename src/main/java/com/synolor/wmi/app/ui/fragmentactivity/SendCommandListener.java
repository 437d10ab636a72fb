/*
 * Sends a fixed command from a sheet item. It passes null as the button name and gives sendCommand
 * only the command value. A database failure is printed and otherwise ignored.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class SendCommandListener implements ActionSheetDialog.OnSheetItemClickListener {
	
	private final String command;
	
	private final RmAcCustomActivity activity;
	
	SendCommandListener(RmAcCustomActivity activity, String command) {
		this.activity = activity;
		this.command = command;
	}
	
	@Override
	public void onItemClick(int which) {
		try {
			activity.sendCommand(null, command);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
}
