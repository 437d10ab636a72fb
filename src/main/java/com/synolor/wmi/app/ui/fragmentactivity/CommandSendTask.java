/*
 * Runnable that either starts a learning session or sends a stored command through rmService. With
 * a null command it calls study and, when that returns non-null, shows a dialog and schedules a
 * StatusPollTask every second. Otherwise it sends the command and reports either a device error or
 * the command to the UI.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.util.Timer;

class CommandSendTask implements Runnable {
    final RmAcYunActivity activity;
    private final String command;
    private final int type;

    CommandSendTask(RmAcYunActivity activity, String command, int type) {
        this.activity = activity;
        this.command = command;
        this.type = type;
    }

    @Override
    public void run() {
        if (command == null) {
            if (activity.rmService.study() != null) {
                activity.showBasicDialog();
                // Existing task and timer objects are kept; Timer(true) runs on a daemon thread,
                // so polling does not keep the process alive.
                if (activity.timerTask == null)
                    activity.timerTask = new StatusPollTask(this, type);
                if (activity.timer == null)
                    activity.timer = new Timer(true);
                activity.timer.schedule(activity.timerTask, 0, 1000);
            }
        } else {
            if (activity.rmService.send(command) == null)
                activity.showDeviceError();
            else
                activity.showMessageOnUi(type, command);
        }
    }
}
