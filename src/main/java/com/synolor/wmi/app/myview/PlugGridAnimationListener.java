/*
 * Runs on the drag grid's move animations: the start of any animation marks the grid as animating,
 * and the end of the one whose toString() matches lastAnimationId swaps start and drop items in
 * the DeviceAdapter, then makes the drop position the new start and drag position so the next move
 * is measured from there.
 */
package com.synolor.wmi.app.myview;

import android.view.animation.Animation;

import com.synolor.wmi.app.adapter.DeviceAdapter;

class PlugGridAnimationListener implements Animation.AnimationListener {
    PlugGridAnimationListener(final DragGridView plugGridView) {
        this.grid = plugGridView;
    }

    public void onAnimationEnd(final Animation animation) {
        if (animation.toString().equalsIgnoreCase(this.grid.lastAnimationId)) {
            ((DeviceAdapter)this.grid.getAdapter()).swap(this.grid.startPosition, this.grid.dropPosition);
            this.grid.startPosition = this.grid.dropPosition;
            this.grid.dragPosition = this.grid.dropPosition;
            this.grid.isAnimating = false;
        }
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
        this.grid.isAnimating = true;
    }

    final DragGridView grid;
}
