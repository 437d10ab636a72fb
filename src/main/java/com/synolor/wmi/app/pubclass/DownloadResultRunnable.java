/*
 * Runs on the UI thread with the download outcome: on success it starts infrared learning, and on
 * failure it closes the wait dialog and shows a toast.
 */
package com.synolor.wmi.app.pubclass;

import android.widget.Toast;

class DownloadResultRunnable implements Runnable {
    final DownloadLibraryTask task;
    private final boolean success;

    DownloadResultRunnable(DownloadLibraryTask downloadlibrarytask, boolean isDownload) {
        task = downloadlibrarytask;
        success = isDownload;
    }

    public void run() {
        if (success) {
            // The wait dialog stays up here; the handler's 1000 branch closes it once a code
            // arrives.
            task.handler.controller.startStudy();
        } else {
            task.handler.controller.waitDialog.dismiss();
            Toast.makeText(task.handler.controller.context, "下载解析库失败", Toast.LENGTH_SHORT).show();
        }
    }
}
