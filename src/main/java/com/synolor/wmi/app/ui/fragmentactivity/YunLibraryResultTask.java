/*
 * UI-thread handler for the library download result: success moves on to requestDeviceStatus,
 * failure closes the wait dialog and shows a failure toast.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class YunLibraryResultTask implements Runnable {
    final YunLibraryDownloadTask holder;
    private final boolean result;

    YunLibraryResultTask(YunLibraryDownloadTask holder, boolean result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void run() {
        if (result) {
            // The activity is fetched again from activityRef on each use rather than held by this
            // task.
            holder.holder.activityRef.get().requestDeviceStatus();
        } else {
            holder.holder.activityRef.get().waitDialog.dismiss();
            holder.holder.activityRef.get().showToast("下载解析库失败");
        }
    }
}
