/*
 * Runs one icon flight between ChannelInfraredActivity's two device grids. The animation start
 * sets the activity's clickLocked flag. The end removes the temporary icon view from its
 * container, shows and refreshes the adapter that receives the item, and calls remove() on the
 * adapter that gave it up. Only after that does the flag clear.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.synolor.wmi.app.myview.DragGridView;

class ChannelInfraredAnimationListener implements Animation.AnimationListener {

    final ChannelInfraredActivity activity;
    private final ViewGroup container;
    private final GridView gridView;
    private final View mview;

    ChannelInfraredAnimationListener(ChannelInfraredActivity channelInfraredActivity, ViewGroup viewgroup,
                                      View view1, GridView gridview) {
        activity = channelInfraredActivity;
        container = viewgroup;
        mview = view1;
        gridView = gridview;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 加锁，设置通道切换状态为正忙
        activity.clickLocked = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // 删除动画view和变化，数据更新

    @Override
    public void onAnimationEnd(Animation animation) {
        container.removeView(mview);
        // The grid passed in picks the direction. For a DragGridView, unlinkedAdapter is shown and
        // refreshed before linkedAdapter.remove() runs. Any other grid swaps those two roles.
        if (gridView instanceof DragGridView) {
            activity.unlinkedAdapter.setVisible(true);
            activity.unlinkedAdapter.notifyDataSetChanged();
            activity.linkedAdapter.remove();
        } else {
            activity.linkedAdapter.setVisible(true);
            activity.linkedAdapter.notifyDataSetChanged();
            activity.unlinkedAdapter.remove();
        }
        // 解锁。通道切换完成。
        activity.clickLocked = false;
    }
}
