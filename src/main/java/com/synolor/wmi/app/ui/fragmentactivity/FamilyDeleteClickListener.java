package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

class FamilyDeleteClickListener implements View.OnClickListener {
	final FamilyInfoActivity owner;

	FamilyDeleteClickListener(FamilyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.waitDialog.show();
			// Calls cancelShare for owner.familyId, not a delete. The wait dialog is closed
			// here only if the call fails.
			ApiHolder.getFamilyService().cancelShare(
					owner.handler, AppState.familyPrefix, owner.familyId);
		} catch (ApiException e) {
			e.printStackTrace();
			owner.waitDialog.dismiss();
		}
	}
}
