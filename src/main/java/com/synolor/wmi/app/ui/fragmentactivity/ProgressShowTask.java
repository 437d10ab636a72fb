/*
 * Runnable that opens RmAcYunActivity's wait dialog, the counterpart of ProgressHideTask.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ProgressShowTask implements Runnable {
    final RmAcYunActivity activity;

    ProgressShowTask(RmAcYunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitDialog.show();
    }
}
