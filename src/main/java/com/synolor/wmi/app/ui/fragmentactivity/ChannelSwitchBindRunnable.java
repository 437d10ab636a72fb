/*
 * Moves a bound device's icon toward the end of otherGridView, passing userGridView to
 * animateToTarget. It then marks position in boundAdapter for removal and updates the
 * related-device count label. An exception clears busy instead.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.ImageView;

import com.synolor.wmi.app.model.HomeDevice;

class ChannelSwitchBindRunnable implements Runnable {

    final ChannelSwitchActivity activity;
    private final ImageView bmimg;
    private final int[] des;
    private final HomeDevice mdevice;
    private final int position;

    ChannelSwitchBindRunnable(ChannelSwitchActivity channelswitchactivity, ImageView imageview, int ai[],
                               HomeDevice homedevice, int i) {
        activity = channelswitchactivity;
        bmimg = imageview;
        des = ai;
        mdevice = homedevice;
        position = i;
    }

    @Override
    public void run() {
        try {
            int destination[] = new int[2];
            // The child index is last minus first visible position, since getChildAt only sees
            // attached views. A null result, as in an empty grid, falls back to the grid's own
            // location.
            View lastChild = activity.otherGridView.getChildAt(activity.otherGridView.getLastVisiblePosition()
                    - activity.otherGridView.getFirstVisiblePosition());
            if (lastChild != null) {
                lastChild.getLocationInWindow(destination);
            } else {
                activity.otherGridView.getLocationInWindow(destination);
            }
            activity.animateToTarget(bmimg, des, destination, mdevice, activity.userGridView);
            activity.boundAdapter.setRemove(position);
            // The label shows boundAdapter.getCount() - 1. For example, 5 items display
            // "已关联的电器(4)".
            activity.relatedNumText.setText((new StringBuilder("已关联的电器(")).append(activity.boundAdapter.getCount() - 1).append(")")
                    .toString());
        } catch (Exception e) {
            activity.busy = false;
        }
    }
}
