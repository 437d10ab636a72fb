/*
 * Downloads the BroadLink parse library for the activity's device, then posts the boolean outcome
 * to the UI thread as a SpPlugLibraryLoadResultRunnable.
 */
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
      SpPlugActivity activity = holder.activityRef.get();
      // If the activity reference is already cleared, nothing is downloaded and no result is
      // posted.
      if (activity == null) {
        return;
      }
      boolean downloaded =
          BroadLinkUtils.DownloadTheParseLibrary(
              activity.getApplication(), activity.device);
      activity.runOnUiThread(new SpPlugLibraryLoadResultRunnable(this, downloaded));
    }
  }
