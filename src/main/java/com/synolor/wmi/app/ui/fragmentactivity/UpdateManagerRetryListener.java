/*
 * Dialog button that closes this dialog and then opens the download dialog through
 * showDownloadDialog.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;

class UpdateManagerRetryListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateManagerRetryListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.showDownloadDialog();
    }
}
