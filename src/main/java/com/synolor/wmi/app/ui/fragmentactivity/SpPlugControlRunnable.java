package com.synolor.wmi.app.ui.fragmentactivity;

/** Sends the control command and updates the UI around it. */
class SpPlugControlRunnable implements Runnable {
    final SpPlugActivity activity;

    SpPlugControlRunnable(SpPlugActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
      activity.updateSwitchUi();
      activity.spService.control(activity.status);
      activity.updateLightUi();
    }
}
