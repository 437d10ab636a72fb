/*
 * Sends a request to delete the family after the user confirms. It shows the wait dialog first and
 * passes the owning screen's handler, which receives the reply.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private final PaymentDeleteHeaderListener parent;
	
	DeleteConfirmListener(PaymentDeleteHeaderListener headerListener) {
		this.parent = headerListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.waitDialog.show();
		try {
			ApiHolder.getFamilyService().delete(parent.owner.handler, AppState.familyPrefix, parent.owner.family.getFamilyId());
		} catch (ApiException e) {
			// On failure only the dialog is closed, and no message is shown to the user.
			e.printStackTrace();
			parent.owner.waitDialog.dismiss();
		}
	}

}
