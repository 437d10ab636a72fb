/*
 * Click handler for the cancel button on a shared-user row: it opens a yes/no dialog asking to
 * confirm cancelling family sharing with that user. The yes button gets a ShareMemberClickListener
 * built with this same row position.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

import com.synolor.wmi.app.pubclass.MsgAlertDialog;

class CancelShareClickListener implements View.OnClickListener {

	private final int position;
	final FamilyTabShareAdapter adapter;

	CancelShareClickListener(FamilyTabShareAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		new MsgAlertDialog(adapter.context).builder().setTitle("取消共享")
		.setMsg("确定要取消与该用户的家庭共享吗？")
		.setPositiveButton("是", new ShareMemberClickListener(this,
				position))
		.setNegativeButton("否", new NoOpClickListener(this)).show();
	}
}
