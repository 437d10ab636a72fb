/*
 * Background Runnable that downloads the parse library for the activity's seniorDevice and posts
 * the boolean result to a YunLibraryResultTask on the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

class YunLibraryDownloadTask implements Runnable {
    final RmAcYunActivity.ActivityHandler holder;

    YunLibraryDownloadTask(RmAcYunActivity.ActivityHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        RmAcYunActivity activity = holder.activityRef.get();
        // If activityRef yields null, the task ends without downloading or posting any result.
        if (activity == null) {
            return;
        }
        boolean result = BroadLinkUtils.DownloadTheParseLibrary(activity.getApplication(), activity.seniorDevice);
        activity.runOnUiThread(new YunLibraryResultTask(this, result));
    }
}
