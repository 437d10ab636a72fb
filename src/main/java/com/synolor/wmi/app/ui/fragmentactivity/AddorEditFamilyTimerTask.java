/*
 * On each timer tick, sends a message with what set to 2 to the activity's handler, so the tick's
 * work runs on the handler's thread rather than the timer thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import java.util.TimerTask;

class AddorEditFamilyTimerTask extends TimerTask {
    final AddorEditFamilyActivity activity;

    AddorEditFamilyTimerTask(AddorEditFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}
