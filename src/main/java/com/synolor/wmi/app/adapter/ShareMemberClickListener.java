package com.synolor.wmi.app.adapter;

import android.view.View;

import com.synolor.wmi.app.model.HerUserForShareFamilyDto;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

/**
 * Handles a click on one share-member row. The position is fixed when the listener is built.
 */
class ShareMemberClickListener implements View.OnClickListener {
	final CancelShareClickListener owner;
	private final int position;

	ShareMemberClickListener(CancelShareClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The loading dialog is shown before the cancel request is made. If the request throws
		// ApiException, the exception is printed and the loading dialog is dismissed.
		owner.adapter.fragment.waitDialog.show();
		try {
			// The row at position must hold a HerUserForShareFamilyDto, because the cast would
			// fail otherwise.
			ApiHolder.getFamilyService().cancelShare(owner.adapter.handler,
					AppState.familyPrefix, ((HerUserForShareFamilyDto) owner.adapter.items.get(position)).getId(),
					owner.adapter.extraText);
		} catch (ApiException e) {
			e.printStackTrace();
			owner.adapter.fragment.waitDialog.dismiss();
		}

	}

}
