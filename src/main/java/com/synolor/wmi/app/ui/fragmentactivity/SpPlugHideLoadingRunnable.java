package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

/** Hides the wait dialog's content view and shows the dialog. */
class SpPlugHideLoadingRunnable implements Runnable {
    final SpPlugActivity activity;

    SpPlugHideLoadingRunnable(SpPlugActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
      activity.waitDialog.contentView.setVisibility(View.GONE);
      activity.waitDialog.show();
    }
}
