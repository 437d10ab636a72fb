/*
 * Builds the confirm dialog for the header action of EditUsersActivity. The positive button goes
 * to ConfirmDeleteUserListener, which sends the request. The negative button goes to
 * CancelDeleteUserListener, which does nothing.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.AlertDialog;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.HeaderLayout;

class DeleteUserHeaderListener implements HeaderLayout.HeaderClickListener {
	final EditUsersActivity owner;

	DeleteUserHeaderListener(EditUsersActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {

		// Both button listeners get this object, so they reach the activity as owner.owner.
		new AlertDialog.Builder(owner).setTitle("删除信息？")
				.setMessage("您确定要删除吗？")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定", new ConfirmDeleteUserListener(this))
				.setNegativeButton("取消", new CancelDeleteUserListener(this))
				.create().show();
	}
}
