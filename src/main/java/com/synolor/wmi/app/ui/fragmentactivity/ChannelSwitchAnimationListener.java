/*
 * Ends one icon flight between ChannelSwitchActivity's grids. The activity's busy flag is set
 * while the animation runs. At the end the temporary icon view is removed, the receiving adapter
 * is shown and refreshed, the sending adapter's remove() is called, and busy is cleared.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.synolor.wmi.app.myview.DragGridView;

class ChannelSwitchAnimationListener implements Animation.AnimationListener {

    final ChannelSwitchActivity activity;
    private final ViewGroup container;
    private final GridView gridView;
    private final View mview;

    ChannelSwitchAnimationListener(ChannelSwitchActivity channelswitchactivity, ViewGroup viewgroup,
                                    View view, GridView gridview) {
        activity = channelswitchactivity;
        container = viewgroup;
        mview = view;
        gridView = gridview;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.busy = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // 删除动画view和变化，数据更新

    @Override
    public void onAnimationEnd(Animation animation) {
        container.removeView(mview);
        // A DragGridView as gridView means the item lands in otherAdapter and
        // boundAdapter.remove() is called. Any other grid reverses the two.
        if (gridView instanceof DragGridView) {
            activity.otherAdapter.setVisible(true);
            activity.otherAdapter.notifyDataSetChanged();
            activity.boundAdapter.remove();
        } else {
            activity.boundAdapter.setVisible(true);
            activity.boundAdapter.notifyDataSetChanged();
            activity.otherAdapter.remove();
        }
        activity.busy = false;
    }
}
