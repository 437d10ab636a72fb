/*
 * Negative-button handler of the family delete dialog; it does nothing, so the dialog just closes
 * and the family is kept.
 */
package com.synolor.wmi.app.myview.adapter;

import android.content.DialogInterface;

class FamilyDeleteCancelListener implements DialogInterface.OnClickListener {
    FamilyDeleteCancelListener(final FamilyDeleteClickListener familyDeleteClickListener) {
        this.popup = familyDeleteClickListener;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
    }

    final FamilyDeleteClickListener popup;
}
