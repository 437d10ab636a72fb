/*
 * Stops a running configuration and sets status back to 0. It cancels the animation set, clears
 * the view animation, empties the handler queue, resets the submit wheel, and cancels the timer
 * and its task.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class StopTimersRunnable implements Runnable {

    final ConfigInfraredActivity infraredActivity;

    StopTimersRunnable(ConfigInfraredActivity activity) {
        super();
        this.infraredActivity = activity;
    }

    @Override
    public void run() {
        if (infraredActivity.animSet != null) {
            infraredActivity.animSet.cancel();
        }
        infraredActivity.animSet = null;
        infraredActivity.animView.clearAnimation();
        // A null token removes all callbacks and messages, so ticks already queued by
        // ProgressTimerTask are discarded.
        infraredActivity.handler.removeCallbacksAndMessages(null);
        infraredActivity.submitWheel.setProgress(0);
        infraredActivity.submitWheel.setText("配置");
        if (infraredActivity.timer != null) {
            infraredActivity.timer.cancel();
            infraredActivity.timer = null;
        }

        // The null checks let this run even when no timer or task was started.
        if (infraredActivity.timerTask != null) {
            infraredActivity.timerTask.cancel();
            infraredActivity.timerTask = null;
        }
        infraredActivity.status = 0;
    }

}
