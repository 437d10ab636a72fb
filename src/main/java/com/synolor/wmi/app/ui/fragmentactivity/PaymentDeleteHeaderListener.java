/*
 * Builds the confirm dialog for the delete action in the header of PaymentActivity.
 * DeleteConfirmListener and CancelClickListener are given this object as their owner.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.AlertDialog;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.HeaderLayout;

class PaymentDeleteHeaderListener implements HeaderLayout.HeaderClickListener {
	final PaymentActivity owner;

	PaymentDeleteHeaderListener(PaymentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {

		new AlertDialog.Builder(owner).setTitle("删除信息？")
				.setMessage("您确定要删除吗？")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定", new DeleteConfirmListener(this))
				.setNegativeButton("取消", new CancelClickListener(this))
				.create().show();
	}

}
