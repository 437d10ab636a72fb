/*
 * Confirms ending a family share: it shows the wait dialog of the FamilyManageActivity that hosts
 * the adapter, then asks the family service to cancel the share, passing the adapter's handler.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyManageActivity;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class CancelShareConfirmListener implements View.OnClickListener {
	EndFamilyShareClickListener listener;
    private final int position;
    
    CancelShareConfirmListener(EndFamilyShareClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public void onClick(View v) {
    	try {
			((FamilyManageActivity)listener.adapter.context).waitDialog.show();
			// The family id is read from MainFragmentActivity.familyList by row position, so that
			// list must be in the same order as the rows.
			ApiHolder.getFamilyService().cancelShare(listener.adapter.handler, AppState.familyPrefix, MainFragmentActivity.familyList.get(position).getFamilyId());
		} catch (ApiException e) {
			// Besides closing the wait dialog, an ApiException is only logged; nothing is shown to the user.
			((FamilyManageActivity)listener.adapter.context).waitDialog.dismiss();
			e.printStackTrace();
		}
    }
}
