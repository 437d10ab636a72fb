/*
 * Drives the infrared configuration progress wheel from messages with what 1, and ends
 * configuration when the count reaches 60.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Handler;
import android.os.Message;

class ConfigInfraredHandler extends Handler {

    final ConfigInfraredActivity activity;

    ConfigInfraredHandler(ConfigInfraredActivity configinfraredactivity) {
        activity = configinfraredactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1: // '\001'
                // 计数达到60次后视为配置失败
                activity.status++;
                // Each tick adds one to status. Below 60 the wheel shows status*6; for example, 10
                // gives 60 and 59 gives 354. The 60th tick instead resets the UI and stops
                // networkApi.
                if (activity.status < 60) {
                    activity.submitWheel.setProgress(activity.status * 6);
                    break;
                }
                activity.resetConfigUi();
                activity.networkApi.stop();
                break;

            case 3003:
                ((Boolean) message.obj).booleanValue();
                break;
        }
        super.handleMessage(message);
    }
}
