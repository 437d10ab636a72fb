/*
 * Worker job that asks rmService to enter learning mode; on a non-null result it opens the study
 * dialog and starts CodePollTask on the controller's timer, and otherwise it shows a device-error
 * toast.
 */
package com.synolor.wmi.app.pubclass;

import android.widget.Toast;

import java.util.Timer;

class StudyRunnable implements Runnable {
    final RemoteLearnController controller;

    StudyRunnable(RemoteLearnController remotelearncontroller) {
        controller = remotelearncontroller;
    }

    public void run() {

        if (controller.rmService.study() != null) {
            controller.showStudyDialog();
            if (controller.studyTask == null) {
                controller.studyTask = new CodePollTask(this);
            }
            if (controller.studyTimer == null) {
                // A daemon timer, so it does not keep the process alive.
                controller.studyTimer = new Timer(true);
            }
            // The first poll runs at once, then one poll every pollInterval; the task must not
            // have been scheduled before.
            controller.studyTimer.schedule(controller.studyTask, 0L, controller.pollInterval);
        } else {
            Toast.makeText(controller.context, "红外设备异常，请检查设备", Toast.LENGTH_SHORT).show();
        }
    }
}
