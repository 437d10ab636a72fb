/*
 * Handles the family popup's share button: it dismisses the popup and opens FamilyShareTabActivity
 * with the family under the "family" extra, using plain startActivity, so no result comes back.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.ui.fragmentactivity.FamilyShareTabActivity;

class FamilyShareClickListener implements View.OnClickListener {
    FamilyShareClickListener(final FamilyEditPopup familyEditPopup) {
        this.popup = familyEditPopup;
    }

    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        final Intent intent = new Intent(this.popup.context, FamilyShareTabActivity.class);
        intent.putExtra("family", this.popup.family);
        ((Activity)this.popup.context).startActivity(intent);
    }

    final FamilyEditPopup popup;
}
