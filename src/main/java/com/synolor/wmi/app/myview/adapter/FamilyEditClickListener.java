/*
 * Handles the family popup's edit button: it dismisses the popup and starts
 * AddorEditFamilyActivity for result with request code 2, passing a title string under "title" and
 * the family under "family"; the context must be an Activity.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.ui.fragmentactivity.AddorEditFamilyActivity;

class FamilyEditClickListener implements View.OnClickListener {
    FamilyEditClickListener(final FamilyEditPopup familyEditPopup) {
        this.popup = familyEditPopup;
    }

    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        final Intent intent = new Intent(this.popup.context, AddorEditFamilyActivity.class);
        intent.putExtra("title", "编辑家庭");
        intent.putExtra("family", this.popup.family);
        ((Activity)this.popup.context).startActivityForResult(intent, 2);
    }

    final FamilyEditPopup popup;
}
