/*
 * Cancel button for the download dialog: closes it and sets interceptFlag, which the download loop
 * checks after each write to stop early.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class UpdateManagerCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateManagerCancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.interceptFlag = true;
    }
}
