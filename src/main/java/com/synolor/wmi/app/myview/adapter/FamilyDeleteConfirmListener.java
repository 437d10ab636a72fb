/*
 * Positive-button handler of the family delete dialog; it reaches the popup through the click
 * listener that built the dialog and calls its deleteFamily.
 */
package com.synolor.wmi.app.myview.adapter;

import android.content.DialogInterface;

class FamilyDeleteConfirmListener implements DialogInterface.OnClickListener {
    FamilyDeleteConfirmListener(final FamilyDeleteClickListener familyDeleteClickListener) {
        this.owner = familyDeleteClickListener;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.owner.popup.deleteFamily();
    }

    final FamilyDeleteClickListener owner;
}
