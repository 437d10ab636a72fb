/*
 * Background Runnable that downloads a cloud remote through BroadLinkUtils.downLoadCloud into
 * RmAcYunActivity.acData, then hands the name and URL to a CloudSaveTask on the UI thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

class CloudDownloadTask implements Runnable {
    final RmAcYunActivity activity;
    private final String name;
    private final String cloudUrl;

    CloudDownloadTask(RmAcYunActivity activity, String name, String cloudUrl) {
        this.activity = activity;
        this.name = name;
        this.cloudUrl = cloudUrl;
    }

    @Override
    public void run() {
        // acData is replaced even when the download returns null; CloudSaveTask checks for that.
        activity.acData = BroadLinkUtils.downLoadCloud(activity.context, name, cloudUrl);
        activity.runOnUiThread(new CloudSaveTask(this, name, cloudUrl));
    }
}
