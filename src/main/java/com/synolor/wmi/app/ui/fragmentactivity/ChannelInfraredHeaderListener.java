/*
 * Sends a header-bar click to ChannelInfraredActivity.save(), keeping only the activity reference.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

class ChannelInfraredHeaderListener implements HeaderLayout.HeaderClickListener {
    final ChannelInfraredActivity activity;
    ChannelInfraredHeaderListener(ChannelInfraredActivity channelInfraredActivity) {
        activity = channelInfraredActivity;
    }

    @Override
    public void onClick() {
        activity.save();
    }
}
