package com.synolor.wmi.app.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid that takes its full content height and, while dragEnabled, lets a long-pressed item be
 * dragged to another cell (PlugGridLongClickListener starts the drag, PlugGridAnimationListener
 * moves the item in the DeviceAdapter once the other cells have slid aside).
 */
public class DragGridView extends GridView {
	public boolean dragEnabled = true;
	int startPosition, dragPosition, dropPosition;
	int downX, downY;
	int dragPointX, dragPointY, dragOffsetX, dragOffsetY;
	int itemWidth, itemHeight, itemCount, columnCount, rowCount, lastRowCount;
	boolean isAnimating;
	String lastAnimationId;
	ViewGroup dragItemView;
	Vibrator vibrator;
	private ImageView dragImageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			columnCount = getNumColumns();
			if (dragEnabled) {
				setOnItemLongClickListener(new PlugGridLongClickListener(this, MotionEvent.obtain(ev)));
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragImageView == null) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			windowParams.x = x + dragOffsetX - dragPointX;
			windowParams.y = y + dragOffsetY - dragPointY;
			windowManager.updateViewLayout(dragImageView, windowParams);
			if (!isAnimating) {
				moveItems(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			windowManager.removeView(dragImageView);
			dragImageView = null;
			dragItemView.setVisibility(VISIBLE);
			requestDisallowInterceptTouchEvent(false);
			break;
		}
		return true;
	}

	/** Builds the floating copy of the pressed item at its place on the screen. */
	void createDragImage(Bitmap bitmap, int rawX, int rawY) {
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = rawX - dragPointX;
		windowParams.y = rawY - dragPointY;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
	}

	/** Puts the floating copy on the screen; it then follows the finger until release. */
	void startDrag() {
		windowManager.addView(dragImageView, windowParams);
	}

	/**
	 * Slides every cell between the dragged item and the one under (x, y) one place toward the
	 * dragged item's slot; the last animation to end moves the item in the adapter.
	 */
	private void moveItems(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == AdapterView.INVALID_POSITION || position == dragPosition) {
			return;
		}
		dropPosition = position;
		int step = dropPosition > dragPosition ? -1 : 1;
		int from = Math.min(dragPosition, dropPosition) + (step < 0 ? 1 : 0);
		int to = Math.max(dragPosition, dropPosition) - (step < 0 ? 0 : 1);
		for (int i = from; i <= to; i++) {
			int target = i + step;
			float dx = (target % columnCount - i % columnCount) * itemWidth;
			float dy = (target / columnCount - i / columnCount) * itemHeight;
			TranslateAnimation animation = new TranslateAnimation(0, dx, 0, dy);
			animation.setDuration(300);
			animation.setFillAfter(true);
			animation.setAnimationListener(new PlugGridAnimationListener(this));
			getChildAt(i - getFirstVisiblePosition()).startAnimation(animation);
			lastAnimationId = animation.toString();
		}
	}
}
