/*
 * Negative-button handler of the device delete dialog. It does nothing itself, so the button only
 * closes the dialog, as any AlertDialog button does.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteDeviceListener	owner;

	CancelDeleteListener(DeleteDeviceListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
