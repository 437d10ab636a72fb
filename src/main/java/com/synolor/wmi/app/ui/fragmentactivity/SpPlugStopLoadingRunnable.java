/*
 * Closes the activity's wait dialog and changes nothing else on the screen.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

/** Dismisses the wait dialog. */
class SpPlugStopLoadingRunnable implements Runnable {
    final SpPlugActivity activity;

    SpPlugStopLoadingRunnable(SpPlugActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
      activity.waitDialog.dismiss();
    }
}
