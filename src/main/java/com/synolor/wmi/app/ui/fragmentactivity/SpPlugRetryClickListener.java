/*
 * Retry button set up by the timeout screen: stops the activity's timer, shows the wait dialog,
 * then starts the timer again so polling restarts.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

/** Retries fetching the plug data. */
class SpPlugRetryClickListener implements android.view.View.OnClickListener {
    final SpPlugTimeoutRunnable parent;

    SpPlugRetryClickListener(SpPlugTimeoutRunnable parent) {
      this.parent = parent;
    }

    @Override
    public void onClick(View arg0) {
      parent.activity.stopTimer();
      parent.activity.waitDialog.show();
      parent.activity.startTimer();
    }
}
