/*
 * Flies an icon from des to the last visible cell of userGridView, or to the grid itself, handing
 * otherGridView to animateToTarget. It then marks position for removal in otherAdapter.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.synolor.wmi.app.model.HomeDevice;

class ChannelSwitchMoveRunnable implements Runnable {

    final ChannelSwitchActivity activity;
    private final ImageView bmimg;
    private final int[] des;
    private final HomeDevice mdevice;
    private final int position;

    ChannelSwitchMoveRunnable(ChannelSwitchActivity channelswitchactivity, ImageView imageview, int ai[],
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
            // Subtracting the first visible position turns the adapter position into a child
            // index. For example, first 0 and last 7 give child 7.
            View lastChild = activity.userGridView.getChildAt(activity.userGridView.getLastVisiblePosition()
                    - activity.userGridView.getFirstVisiblePosition());
            if (lastChild != null) {
                lastChild.getLocationInWindow(destination);
            } else {
                activity.userGridView.getLocationInWindow(destination);
            }
            activity.animateToTarget(bmimg, des, destination, mdevice, activity.otherGridView);
            activity.otherAdapter.setRemove(position);
        } catch (Exception e) {
            // On failure the error is logged and busy is cleared, so this run does not leave the
            // flag set.
            Log.e("ChannelSwitchMoveRunnable", "move to user grid failed", e);
            activity.busy = false;
        }
    }
}
