/*
 * Each tick asks the activity for a new share code, but only when the family has a non-empty id;
 * otherwise the tick does nothing. It runs on the timer's thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.util.TimerTask;

import com.synolor.wmi.app.utils.StringUtils;

class ShareFamilyCodeTimerTask extends TimerTask {
    final ShareFamilyCodeActivity activity;

    ShareFamilyCodeTimerTask(ShareFamilyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!StringUtils.isEmpty(activity.family.getFamilyId())) {
            activity.requestShareCode();
        }
    }
}
