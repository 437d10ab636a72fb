package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;

/** Downloads the BroadLink parse library. */
class SpPlugLibraryLoadRunnable implements Runnable {
    final SpPlugActivity.PlugHandler holder;

    SpPlugLibraryLoadRunnable(SpPlugActivity.PlugHandler holder) {
      this.holder = holder;
    }

    @Override
    public void run() {
      boolean downloaded =
          BroadLinkUtils.DownloadTheParseLibrary(
              holder.activityRef.get().getApplication(), holder.activityRef.get().device);
      holder.activityRef.get().runOnUiThread(new SpPlugLibraryLoadResultRunnable(this, downloaded));
    }
  }
