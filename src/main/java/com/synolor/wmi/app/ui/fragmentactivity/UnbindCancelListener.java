/*
 * Negative-button handler of the unbind dialog. It does nothing, so the button only closes the
 * dialog.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class UnbindCancelListener implements DialogInterface.OnClickListener
{
	final ManagementUnbindListener	owner;

	UnbindCancelListener(ManagementUnbindListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
