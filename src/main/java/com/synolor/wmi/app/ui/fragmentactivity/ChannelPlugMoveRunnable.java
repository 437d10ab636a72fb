/*
 * Sends an icon from des toward the last cell of userGridView, handing otherGridView to
 * runFlyAnimation, then marks position in unlinkedAdapter for removal. On any exception,
 * clickLocked is cleared.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.ImageView;

import com.synolor.wmi.app.model.HomeDevice;

class ChannelPlugMoveRunnable implements Runnable {

    final ChannelPlugActivity activity;
    private final ImageView bmimg;
    private final int[] des;
    private final HomeDevice mdevice;
    private final int position;

    ChannelPlugMoveRunnable(ChannelPlugActivity channelplugactivity, ImageView imageview, int i[],
                             HomeDevice homedevice, int k) {
        activity = channelplugactivity;
        bmimg = imageview;
        des = i;
        mdevice = homedevice;
        position = k;
    }

    @Override
    public void run() {
        try {
            int destination[] = new int[2];
            // The adapter position is made relative by subtracting the first visible position, as
            // getChildAt expects. For example, first 2 and last 6 give child 4. When that child is
            // null, the grid's own location is the target.
            View lastChild = activity.userGridView.getChildAt(activity.userGridView.getLastVisiblePosition()
                    - activity.userGridView.getFirstVisiblePosition());
            if (lastChild != null) {
                lastChild.getLocationInWindow(destination);
            } else {
                activity.userGridView.getLocationInWindow(destination);
            }
            activity.runFlyAnimation(bmimg, des, destination, mdevice, activity.otherGridView);
            activity.unlinkedAdapter.setRemove(position);
        } catch (Exception e) {
            activity.clickLocked = false;
        }
    }
}
