/*
 * Dialog button handler that finishes the activity held by the owning back listener, closing the
 * family edit screen with no further step here.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class ExitDialogFinishListener implements DialogInterface.OnClickListener {
    final AddorEditFamilyBackListener owner;

    ExitDialogFinishListener(AddorEditFamilyBackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
