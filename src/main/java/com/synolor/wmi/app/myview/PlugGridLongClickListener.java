/*
 * Starts a drag on a long-pressed grid item. It stores the item's position, size and the grid's
 * row layout on the DragGridView, snapshots the item into a floating drag image, hides the real
 * item and takes the touch stream for the grid. Touch coordinates come from the MotionEvent given
 * at construction.
 */
package com.synolor.wmi.app.myview;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synolor.wmi.app.R;

class PlugGridLongClickListener implements AdapterView.OnItemLongClickListener {
    PlugGridLongClickListener(final DragGridView plugGridView, final MotionEvent motionEvent) {
        this.grid = plugGridView;
        this.event = motionEvent;
    }

    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        boolean handled = false;
        final int touchX = (int)this.event.getX();
        final int touchY = (int)this.event.getY();
        this.grid.startPosition = position;
        this.grid.dragPosition = position;
        // A negative position means no item was hit, so the long click is not consumed.
        if (this.grid.startPosition <= -1) {
            handled = false;
        }
        else {
            // getChildAt takes an index among visible children, so the first visible position is
            // subtracted; with first visible 8 and position 10, child 2 is used.
            final ViewGroup rl = (ViewGroup)this.grid.getChildAt(this.grid.dragPosition - this.grid.getFirstVisiblePosition());
            final TextView textView = (TextView)rl.findViewById(R.id.text_item);
            textView.setSelected(true);
            textView.setEnabled(false);
            this.grid.itemHeight = rl.getHeight();
            this.grid.itemWidth = rl.getWidth();
            this.grid.itemCount = this.grid.getCount();
            // number of rows, counting a partly filled last row
            final int rows = this.grid.itemCount / this.grid.columnCount;
            // With 10 items in 4 columns, rows is 2 and lastRowCount is 2, so rowCount becomes 3;
            // with 8 items it stays 2.
            this.grid.lastRowCount = this.grid.itemCount % this.grid.columnCount;
            if (this.grid.lastRowCount != 0) {
                final DragGridView grid = this.grid;
                grid.rowCount = rows + 1;
            }
            else {
                this.grid.rowCount = rows;
            }
            if (this.grid.dragPosition != -1) {
                // dragPoint is the touch offset inside the item; dragOffset is the gap between
                // this event's screen and local coordinates.
                this.grid.dragPointX = this.grid.downX - rl.getLeft();
                this.grid.dragPointY = this.grid.downY - rl.getTop();
                this.grid.dragOffsetX = (int)(this.event.getRawX() - touchX);
                this.grid.dragOffsetY = (int)(this.event.getRawY() - touchY);
                this.grid.dragItemView = rl;
                // The old cache is destroyed first so getDrawingCache renders the item's current
                // look.
                rl.destroyDrawingCache();
                rl.setDrawingCacheEnabled(true);
                final Bitmap bitmap = Bitmap.createBitmap(rl.getDrawingCache());
                this.grid.vibrator.vibrate(50L);
                this.grid.createDragImage(bitmap, (int)this.event.getRawX(), (int)this.event.getRawY());
                this.grid.startDrag();
                // Only the floating image stays visible; parents may not intercept the following
                // moves, and returning true consumes the long press.
                rl.setVisibility(View.INVISIBLE);
                this.grid.isAnimating = false;
                this.grid.requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return handled;
    }

    final DragGridView grid;
    private final MotionEvent event;
}
