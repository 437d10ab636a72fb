/*
 * Handles the cancel button of the payment delete confirmation and changes no state. The delete
 * request is only sent from DeleteConfirmListener.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	
	private final PaymentDeleteHeaderListener parent;
	
	CancelClickListener(PaymentDeleteHeaderListener headerListener) {
		this.parent = headerListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
