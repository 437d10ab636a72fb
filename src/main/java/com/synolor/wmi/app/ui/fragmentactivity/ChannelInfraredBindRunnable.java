package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.ImageView;

import com.synolor.wmi.app.model.HomeDevice;

/**
 * 移动线程
 *
 */
class ChannelInfraredBindRunnable implements Runnable {

    final ChannelInfraredActivity activity;
    private final ImageView bmimg;
    private final int[] des;
    private final HomeDevice mdevice;
    private final int position;

    ChannelInfraredBindRunnable(ChannelInfraredActivity channelInfraredActivity, ImageView imageView, int[] ai,
                                 HomeDevice homedevice, int i) {
        activity = channelInfraredActivity;
        bmimg = imageView;
        des = ai;
        mdevice = homedevice;
        position = i;
    }

    @Override
    public void run() {
        // Flies the icon from des to the window position of the last visible cell of
        // otherGridView (or of the grid itself when that cell is missing), then marks the position
        // for removal in linkedAdapter. Any exception ends the run silently, so no move or count
        // update happens.
        try {
            int destination[] = new int[2];
            View lastChild = activity.otherGridView.getChildAt(activity.otherGridView.getLastVisiblePosition()
                    - activity.otherGridView.getFirstVisiblePosition());
            if (lastChild != null) {
                lastChild.getLocationInWindow(destination);
            } else {
                activity.otherGridView.getLocationInWindow(destination);
            }
            activity.runFlyAnimation(bmimg, des, destination, mdevice, activity.userGridView);
            // linkedAdapter.remove() only runs when the animation ends, so the count below still
            // includes this item and subtracts one: 5 entries show as 4.
            activity.linkedAdapter.setRemove(position);
            // 绑定完成后更新关联的电器数目
            activity.relatedNumView.setText((new StringBuilder("已关联的电器(")).append(activity.linkedAdapter.getCount() - 1).append(")")
                    .toString());
        } catch (Exception e) {
            activity.clickLocked = false;
        }
    }
}
