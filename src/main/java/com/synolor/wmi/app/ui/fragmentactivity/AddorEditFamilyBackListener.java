/*
 * Handles the header back button on the family add-or-edit screen. In edit mode it asks whether to
 * drop the changes before leaving; otherwise it closes the screen at once.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.AlertDialog;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.HeaderLayout;

class AddorEditFamilyBackListener implements HeaderLayout.BackListener
{
	final AddorEditFamilyActivity	activity;

	AddorEditFamilyBackListener(AddorEditFamilyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBackClick()
	{
		// The title comparison is exact, so only the edit heading shows the prompt and any other
		// title finishes immediately.
		if (activity.title.equals("编辑家庭")) {
			new AlertDialog.Builder(activity).setTitle("提示信息").setMessage("是否放弃修改家庭信息")
					.setIcon(R.drawable.ic_launcher)
					.setPositiveButton("是", new ExitDialogFinishListener(this))
					.setNegativeButton("否", new ExitDialogNoopListener(this)).create().show();
		} else {
			activity.finish();
		}
	}
}
