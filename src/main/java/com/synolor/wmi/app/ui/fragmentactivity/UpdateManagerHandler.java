/*
 * Handles download messages on the handler's thread: what 1 pushes manager.progress into the
 * progress bar, what 2 calls installApk, and other codes are ignored.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Handler;
import android.os.Message;

class UpdateManagerHandler extends Handler {
    final UpdateManager manager;

    UpdateManagerHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.progressBar.setProgress(manager.progress);
                break;
            case 2:
                manager.installApk();
                break;
            default:
                break;
        }
    }
}
