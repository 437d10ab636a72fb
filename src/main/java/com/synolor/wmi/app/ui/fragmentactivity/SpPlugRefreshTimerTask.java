/*
 * Each timer tick calls the activity's refreshStatus, on the timer's thread rather than the UI
 * thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.util.TimerTask;

/** Polls plug state. */
class SpPlugRefreshTimerTask extends TimerTask {
    final SpPlugActivity activity;

    SpPlugRefreshTimerTask(SpPlugActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
      activity.refreshStatus();
    }
}
