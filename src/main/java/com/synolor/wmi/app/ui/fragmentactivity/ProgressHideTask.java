/*
 * Runnable that closes RmAcYunActivity's wait dialog, the counterpart of ProgressShowTask.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ProgressHideTask implements Runnable {
    final RmAcYunActivity activity;

    ProgressHideTask(RmAcYunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitDialog.dismiss();
    }
}
