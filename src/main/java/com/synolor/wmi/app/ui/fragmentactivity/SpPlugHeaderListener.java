/*
 * A header settings click builds a new DevicePopup from the activity's context, handler and home
 * device, and stores it in the activity's devicePopup field, replacing any earlier one.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.DevicePopup;

/** SpPlug header settings handler. */
class SpPlugHeaderListener implements HeaderLayout.HeaderClickListener {
    final SpPlugActivity activity;
  
    SpPlugHeaderListener(SpPlugActivity activity) {
      this.activity = activity;
    }
  
    @Override
    public void onClick() {
      activity.devicePopup = new DevicePopup(activity.context, activity.handler, activity.homeDevice);
    }
}
