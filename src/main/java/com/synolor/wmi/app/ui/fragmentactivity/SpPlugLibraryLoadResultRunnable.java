/*
 * On the UI thread, shows the wait dialog and starts the activity's timer when the library
 * download succeeded; on failure it closes the dialog and shows a toast.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

/** Updates UI after library download. */
class SpPlugLibraryLoadResultRunnable implements Runnable {

    final SpPlugLibraryLoadRunnable parent;
    private final boolean downloaded;

    SpPlugLibraryLoadResultRunnable(SpPlugLibraryLoadRunnable parent, boolean downloaded) {
      this.parent = parent;
      this.downloaded = downloaded;
    }

    @Override
    public void run() {
      if (downloaded) {
        parent.holder.activityRef.get().waitDialog.show();
        parent.holder.activityRef.get().startTimer();
      } else {
        parent.holder.activityRef.get().waitDialog.dismiss();
        parent.holder.activityRef.get().showToast("下载解析库失败");
      }
    }
  }
