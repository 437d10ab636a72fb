package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

/**
 * Positive button of the delete-user dialog.
 */
class ConfirmDeleteUserListener implements DialogInterface.OnClickListener {
	final DeleteUserHeaderListener owner;

	ConfirmDeleteUserListener(DeleteUserHeaderListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.waitDialog.show();
		try {
			// Deletes by the family id of owner.owner.family. If the call throws, the wait dialog
			// is dismissed and the user is told.
			ApiHolder.getFamilyService().deleteFamily(owner.owner.handler, AppState.familyPrefix,
					owner.owner.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			owner.owner.waitDialog.dismiss();
			owner.owner.showToast("解绑失败");
		}
	}
}
