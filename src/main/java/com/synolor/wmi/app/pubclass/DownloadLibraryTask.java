/*
 * Background job, started from the handler's 1703 branch, that downloads the parse library for
 * TldApplication.seniorDevice and passes the outcome to DownloadResultRunnable on the UI thread.
 */
package com.synolor.wmi.app.pubclass;

import android.app.Activity;

import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

class DownloadLibraryTask implements Runnable {
    final RemoteMessageHandler handler;

    DownloadLibraryTask(RemoteMessageHandler remotemessagehandler) {
        handler = remotemessagehandler;
    }

    /**
     * The controller's context must be an Activity, because the result is posted with
     * runOnUiThread.
     */
    public void run() {
        // 执行耗时操作
        // 主线程中更新UI
        boolean isDownload = BroadLinkUtils.DownloadTheParseLibrary(
                handler.controller.context, TldApplication.seniorDevice);
        ((Activity) handler.controller.context)
                .runOnUiThread(new DownloadResultRunnable(this, isDownload));
    }
}
