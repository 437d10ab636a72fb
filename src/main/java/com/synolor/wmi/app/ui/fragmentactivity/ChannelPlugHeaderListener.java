/*
 * Passes a header-bar click on to ChannelPlugActivity.save(); the activity reference is its only
 * state.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

class ChannelPlugHeaderListener implements HeaderLayout.HeaderClickListener {
    final ChannelPlugActivity activity;
    ChannelPlugHeaderListener(ChannelPlugActivity channelplugactivity) {
        activity = channelplugactivity;
    }

    @Override
    public void onClick() {
        activity.save();
    }
}
