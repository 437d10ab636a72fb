/*
 * Background Runnable that downloads the parse library for the activity's seniorDevice and posts
 * the boolean result to a CustomLibraryResultTask on the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

class CustomLibraryDownloadTask implements Runnable {
    final RmAcCustomActivity.ActivityHandler holder;

    CustomLibraryDownloadTask(RmAcCustomActivity.ActivityHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        RmAcCustomActivity activity = holder.activityRef.get();
        // If activityRef yields null, the task ends without downloading or posting any result.
        if (activity == null) {
            return;
        }
        boolean result = BroadLinkUtils.DownloadTheParseLibrary(activity.getApplication(), activity.seniorDevice);
        activity.runOnUiThread(new CustomLibraryResultTask(this, result));
    }
}
