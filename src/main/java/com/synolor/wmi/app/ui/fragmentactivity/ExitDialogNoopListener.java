/*
 * Dialog button handler with an empty body; choosing this button leaves the activity open and does
 * nothing else here.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class ExitDialogNoopListener implements DialogInterface.OnClickListener {
    final AddorEditFamilyBackListener owner;

    ExitDialogNoopListener(AddorEditFamilyBackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
