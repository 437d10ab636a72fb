/*
 * Runnable, posted by AcButtonUpdateTask when saving fails, that shows a toast through that task's
 * activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ResetMessageTask implements Runnable {
    final AcButtonUpdateTask task;

    ResetMessageTask(AcButtonUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showToast("");
    }
}
