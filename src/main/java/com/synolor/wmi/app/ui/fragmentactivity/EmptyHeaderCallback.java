/*
 * Header click listener for RmEmptyActivity that builds a DevicePopup from the activity's context,
 * handler and device and stores it in devicePopup.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.DevicePopup;

class EmptyHeaderCallback implements HeaderLayout.HeaderClickListener {
    final RmEmptyActivity activity;

    EmptyHeaderCallback(RmEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // A fresh popup replaces the stored one on every click.
        activity.devicePopup = new DevicePopup(activity.context, activity.handler, activity.device);
    }
}
