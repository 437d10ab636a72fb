/*
 * Timer task that polls the controller's RmService for a learned code on each tick and reports the
 * outcome through the controller's message handler.
 */
package com.synolor.wmi.app.pubclass;

import android.os.Message;

import com.google.gson.JsonObject;

import java.util.TimerTask;

class CodePollTask extends TimerTask {
    final StudyRunnable owner;

    CodePollTask(StudyRunnable studyrunnable) {
        owner = studyrunnable;
    }

    public void run() {
        JsonObject jsonobject = owner.controller.rmService.code();
        if (jsonobject != null) {
            // Message 1000 carries the "data" string to the handler, which stops polling and
            // parses the match list.
            String resp = jsonobject.get("data").getAsString();
            Message message = new Message();
            message.what = 1000;
            message.obj = resp;
            owner.controller.messageHandler.sendMessage(message);
        }
        // Posted on every tick, with or without a result; dismissStudy removes any still queued.
        Message message = new Message();
        message.what = 1;
        owner.controller.messageHandler.sendMessage(message);
    }
}
