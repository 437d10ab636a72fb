/*
 * Places every adapter item side by side and scrolls them by changing one offset, currentX; views
 * are not recycled. Touches go to the children first and then to a GestureDetector, whose scroll
 * and fling callbacks change currentX or start the Scroller, and each change requests a layout.
 * onLayout clamps currentX to 0..maxX, places the children and updates the arrows. While a fling
 * runs, onLayout keeps posting layout requests so the Scroller position is read each frame. A data
 * change sets dataChanged, so the next layout rebuilds all children from the adapter.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right that scrolls and flings sideways. Optional arrow views blink on
 * the sides that have more items beyond the edge.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Starts true, so the first layout after setAdapter builds the children.
	 */
	private boolean dataChanged = true;
	private int currentX;
	/**
	 * Largest allowed offset, equal to the total child width minus the view width and never below
	 * 0; it is recomputed on each layout.
	 */
	private int maxX;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Animation arrowAnimation;
	private boolean showArrows;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling where it is, so the finger takes over from
				// that position.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so currentX grows and the
				// content moves left. The clamping happens in onLayout, not here.
				currentX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a leftward fling has negative velocity but must
				// increase currentX. The bounds 0..maxX keep the fling inside the content.
				scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				// Child index i is adapter position i, because onLayout adds one child per item in
				// order.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering from the old adapter stops its data changes from triggering layouts here.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Shows the arrows (blinking with animation) while count is more than visibleCount items.
	 */
	public void setArrowViews(ImageView leftArrow, ImageView rightArrow, Animation animation,
			int count, int visibleCount) {
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.arrowAnimation = animation;
		// Example: count 8 with visibleCount 4 enables the arrows; count 4 with visibleCount 4
		// leaves them hidden.
		showArrows = count > visibleCount;
		updateArrows();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child has handled it, so scrolling still works
		// over clickable items.
		return gestureDetector.onTouchEvent(ev) || handled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuilds every item with a null convertView, so each data change creates all item
			// views again.
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
				// Measured at most the list's size, so one item can be no wider than the list.
				child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			}
			dataChanged = false;
		}
		// Advances a fling; once it has ended this returns false and currentX keeps the value set
		// by dragging.
		if (scroller.computeScrollOffset()) {
			currentX = scroller.getCurrX();
		}
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		// Example: five children 120 px wide in a 400 px view give 600 - 400 = 200, so a currentX
		// of 250 becomes 200 and one of -30 becomes 0.
		maxX = Math.max(0, totalWidth - getWidth());
		currentX = Math.max(0, Math.min(currentX, maxX));
		// Scrolling moves the children left by the offset; the view itself is not scrolled.
		int x = -currentX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		updateArrows();
		// Each posted layout reads the Scroller again, until the fling ends.
		if (!scroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void updateArrows() {
		// Does nothing until setArrowViews has supplied the arrows.
		if (leftArrow == null) {
			return;
		}
		// The left arrow shows once scrolled away from the start, and the right one until the end
		// is reached.
		showArrow(leftArrow, showArrows && currentX > 0);
		showArrow(rightArrow, showArrows && currentX < maxX);
	}

	private void showArrow(ImageView arrow, boolean show) {
		if (show) {
			// Starts the animation only if none is attached, so the blink is not restarted on
			// every layout.
			if (arrow.getAnimation() == null) {
				arrow.startAnimation(arrowAnimation);
			}
			arrow.setVisibility(VISIBLE);
		} else {
			arrow.clearAnimation();
			arrow.setVisibility(GONE);
		}
	}
}
