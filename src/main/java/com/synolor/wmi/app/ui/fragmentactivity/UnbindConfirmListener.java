/*
 * Confirms the unbind by opening the captcha screen with the router's serial number as serialNo.
 * It uses request code 1 on the management activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;
import android.content.Intent;

class UnbindConfirmListener implements DialogInterface.OnClickListener
{
	final ManagementUnbindListener	owner;

	UnbindConfirmListener(ManagementUnbindListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(owner.activity.context, RouterUnbindCaptchaActivity.class);
		intent.putExtra("serialNo", owner.activity.routerDto.getSerialNo());
		owner.activity.startActivityForResult(intent, 1);
	}
}
