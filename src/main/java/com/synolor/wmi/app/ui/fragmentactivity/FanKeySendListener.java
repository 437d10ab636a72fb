/*
 * Sends the stored fan remote code when any action sheet item is picked, whatever its index.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class FanKeySendListener implements ActionSheetDialog.OnSheetItemClickListener
{
	final RmFanActivity			activity;
	private final String		code;

	FanKeySendListener(RmFanActivity activity, String code)
	{
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onItemClick(int index)
	{
		try {
			// The first argument is passed as null. Database errors are printed and not rethrown.
			activity.sendRemoteKey(null, code);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
