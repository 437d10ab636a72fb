package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.AlertDialog;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

/**
 * Action sheet handler that asks for confirmation before deleting the device at a given list
 * position.
 */
class DeleteDeviceListener implements ActionSheetDialog.OnSheetItemClickListener
{
	final RmListActivity			activity;
	private final int				position;

	DeleteDeviceListener(RmListActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(int index)
	{
		// Confirming passes the stored position to DeleteDeviceConfirmListener, which calls
		// deleteDevice. Cancelling only closes the dialog. The sheet index is ignored.
		new AlertDialog.Builder(activity.context).setTitle("删除信息？").setMessage("您确定要删除吗？")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定", new DeleteDeviceConfirmListener(this, position))
				.setNegativeButton("取消", new CancelDeleteListener(this)).create().show();
	}
}
