package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

class YunLibraryDownloadTask implements Runnable {
    final RmAcYunActivity.ActivityHandler holder;

    YunLibraryDownloadTask(RmAcYunActivity.ActivityHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        boolean result = BroadLinkUtils.DownloadTheParseLibrary(holder.activityRef.get().getApplication(), holder.activityRef.get().seniorDevice);
        holder.activityRef.get().runOnUiThread(new YunLibraryResultTask(this, result));
    }
}
