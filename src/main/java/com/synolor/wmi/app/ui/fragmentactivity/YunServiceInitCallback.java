/*
 * Header click listener for RmAcYunActivity that builds a DevicePopup from the activity's context,
 * handler and homeDevice and stores it in customView.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.DevicePopup;

class YunServiceInitCallback implements HeaderLayout.HeaderClickListener {
    final RmAcYunActivity activity;

    YunServiceInitCallback(RmAcYunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // A fresh popup replaces the stored one on every click.
        activity.customView = new DevicePopup(activity.context, activity.handler, activity.homeDevice);
    }
}
