/*
 * Switches the screen to its timeout state: closes the wait dialog, stops polling, swaps the
 * content area for the no-data area with a red "超时" tip, and turns the toggle button into a retry
 * button.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

import com.synolor.wmi.app.R;

/** Shows timeout UI. */
class SpPlugTimeoutRunnable implements Runnable {
    final SpPlugActivity activity;

    SpPlugTimeoutRunnable(SpPlugActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
      activity.waitDialog.dismiss();
      activity.stopTimer();
      activity.contentLayout.setVisibility(View.GONE);
      activity.nullDataLayout.setVisibility(View.VISIBLE);
      activity.tipText.setText("超时");
      activity.tipText.setTextColor(activity.context.getResources().getColorStateList(R.color.red));
      activity.toggleButton.setText("重新获取数据");
      // This replaces whatever click listener the button had, so after a timeout it retries
      // instead of doing its earlier action.
      activity.toggleButton.setOnClickListener(new SpPlugRetryClickListener(this));
    }
}
