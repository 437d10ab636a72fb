/*
 * Applies one plug reading to the screen: closes the wait dialog, shows the content area in place
 * of the no-data area, picks the switch control and status label from status, and fills in the
 * time fields. It gets values already read, so it only touches views and must run on the UI
 * thread.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.res.ColorStateList;
import android.view.View;

import com.synolor.wmi.app.R;

/** Applies the plug state and timer values to the UI. */
class SpPlugStatusUpdateRunnable implements Runnable {
    final SpPlugActivity activity;
    private final int status;
    private final int hours;
    private final int minutes;
    private final int remaining;

    SpPlugStatusUpdateRunnable(SpPlugActivity activity, int status, int hours, int minutes,
        int remaining) {
      this.activity = activity;
      this.status = status;
      this.hours = hours;
      this.minutes = minutes;
      this.remaining = remaining;
    }

    @Override
    public void run() {
      activity.waitDialog.dismiss();
      activity.contentLayout.setVisibility(View.VISIBLE);
      activity.nullDataLayout.setVisibility(View.GONE);
      // Only status 0 counts as off: it shows the light control and the red "关" label; any other
      // value, e.g. 1 or 2, shows the switch control and the green "开" label.
      if (status == 0) {
        activity.switchControl.setVisibility(View.GONE);
        activity.lightSwitchControl.setVisibility(View.VISIBLE);
        activity.plugStatus.setText("关");
        ColorStateList colorStateList2 =
            activity.context.getResources().getColorStateList(R.color.red);
        activity.plugStatus.setTextColor(colorStateList2);
      } else {
        activity.switchControl.setVisibility(View.VISIBLE);
        activity.lightSwitchControl.setVisibility(View.GONE);
        activity.plugStatus.setText("开");
        ColorStateList colorStateList1 =
            activity.context.getResources().getColorStateList(R.color.family_button_green);
        activity.plugStatus.setTextColor(colorStateList1);
      }

      // No zero padding is applied: hours 3 and minutes 5 show as "3:5".
      activity.moduleTime.setText(hours + ":" + minutes);
      // remaining is shown as a plain decimal string, e.g. 42 becomes "42".
      activity.moduleTimeSec.setText(new StringBuilder(String.valueOf(remaining)).toString());
    }
}
