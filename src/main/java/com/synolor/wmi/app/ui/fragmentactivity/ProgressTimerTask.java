/*
 * Each time its Timer fires, sends a message with what = 1 to the configuration activity's
 * handler, which moves the tick from the Timer's thread onto the handler's thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final ConfigInfraredActivity infraredActivity;

    ProgressTimerTask(ConfigInfraredActivity activity) {
        super();
        this.infraredActivity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        infraredActivity.handler.sendMessage(message);
    }
}
