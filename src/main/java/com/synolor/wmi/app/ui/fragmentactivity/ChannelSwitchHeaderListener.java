/*
 * Routes a header-bar click to ChannelSwitchActivity.saveSwitch(); the listener keeps only the
 * activity reference.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

class ChannelSwitchHeaderListener implements HeaderLayout.HeaderClickListener {

    final ChannelSwitchActivity activity;

    ChannelSwitchHeaderListener(ChannelSwitchActivity channelswitchactivity) {
        activity = channelswitchactivity;
    }

    @Override
    public void onClick() {
        activity.saveSwitch();
    }
}
