/*
 * TimerTask scheduled by CommandSendTask that polls rmService.code on each run; when a result
 * arrives, its "data" string goes to showMessageOnUi with the stored type.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import com.google.gson.JsonObject;

import java.util.TimerTask;

class StatusPollTask extends TimerTask {
    final CommandSendTask task;
    private final int type;

    StatusPollTask(CommandSendTask task, int type) {
        super();
        this.task = task;
        this.type = type;
    }

    @Override
    public void run() {
        JsonObject result = task.activity.rmService.code();
        if (result != null) {
            String hex = result.get("data").getAsString();
            task.activity.showMessageOnUi(type, hex);
        }
        // A message with what 1 is sent on every run, whether or not code returned a result.
        Message msg = new Message();
        msg.what = 1;
        task.activity.handler.sendMessage(msg);
    }
};
