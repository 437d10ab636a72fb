/*
 * Handles a tap in the family list popup. A row inside the families list switches the app's
 * current family and asks for its router list, with the reply going to the handler supplied by the
 * fragment; any row past the list starts the QR scanner from the fragment with request code 1.
 */
package com.synolor.wmi.app.myview.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.fragment.MainFragment;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.zxing.activity.CaptureActivity;

class FamilyManageItemClickListener implements AdapterView.OnItemClickListener {
    FamilyManageItemClickListener(final FamilyManagePopup familyManagePopup) {
        this.owner = familyManagePopup;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (position < this.owner.families.size()) {
            MainFragment.waitDialog.showWaiting();
            try {
                // The family, its index and a cleared state list go into AppState before the
                // request, since the request reads the family id from AppState.
                AppState.family = this.owner.families.get(position);
                AppState.stateDataList = null;
                AppState.currentFamilyIndex = position;
                this.owner.fragment.warningLayout.setVisibility(View.GONE);
                ApiHolder.getRouterService().getFamilyRouterList(this.owner.handler, AppState.familyPrefix, AppState.family.getFamilyId(), AppState.sessionToken);
                this.owner.adapter.notifyDataSetChanged();
                this.owner.popupWindow.dismiss();
            }
            catch (ApiException ex) {
                ex.printStackTrace();
                MainFragment.waitDialog.hideWaiting();
            }
            return;
        }
        // the last entry opens the QR code scanner
        final Intent intent = new Intent(this.owner.context, CaptureActivity.class);
        final MainFragment fragment = this.owner.fragment;
        fragment.startActivityForResult(intent, 1);
        this.owner.popupWindow.dismiss();
    }

    final FamilyManagePopup owner;
}
