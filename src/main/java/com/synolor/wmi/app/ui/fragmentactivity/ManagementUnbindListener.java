/*
 * Header click handler on the router management screen that asks for confirmation before
 * unbinding. Confirming opens the captcha screen; cancelling only closes the dialog.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.AlertDialog;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.HeaderLayout;

class ManagementUnbindListener implements HeaderLayout.HeaderClickListener
{
	final RouterManagementActivity	activity;

	ManagementUnbindListener(RouterManagementActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick()
	{
		new AlertDialog.Builder(activity.context).setTitle("解绑信息？").setMessage("您确定要解绑吗？")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定", new UnbindConfirmListener(this))
				.setNegativeButton("取消", new UnbindCancelListener(this)).create().show();
	}
}
