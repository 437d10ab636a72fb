/*
 * Dialog button that only dismisses the dialog; the manager is kept but not used, and no download
 * starts or stops.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class UpdateManagerDismissListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateManagerDismissListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
