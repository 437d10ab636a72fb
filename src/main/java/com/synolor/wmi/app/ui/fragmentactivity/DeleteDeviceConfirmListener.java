/*
 * Positive-button handler of the delete confirmation dialog. It deletes the device at the position
 * captured when the sheet item was picked, reaching the activity through the owning
 * DeleteDeviceListener.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class DeleteDeviceConfirmListener implements DialogInterface.OnClickListener
{
	final DeleteDeviceListener			owner;
	private final int					position;

	DeleteDeviceConfirmListener(DeleteDeviceListener owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.activity.deleteDevice(position);
	}
}
