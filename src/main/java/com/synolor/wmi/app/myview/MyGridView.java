/*
 * A GridView that measures to the height of all its rows and, after its children are drawn,
 * strokes gray grid lines using the children's laid-out bounds. dispatchDraw first outlines each
 * cell, then adds lines for the empty slots that finish the last row.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import com.synolor.wmi.app.R;

public class MyGridView extends GridView {
	private Vibrator vibrator;
	private View dragView = null;
	private ViewGroup dragParent = null;
	private String label;
	int dragIndex, dropIndex;

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;
	private int dragOffsetX, dragOffsetY;
	private int columnLimit = 4;
	private int itemWidth;
	private int itemHeight;
	private boolean isDragging = false;
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public int columnCount;
	private int scrollRange;
	private int scrollStep;
	private int lastX;
	private int lastY;
	private int edgeMargin = 15;
	private int windowWidth;
	private double scaleFactor = 1.2;
	private int threshold = 15;
	private int touchSlop ;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置GridView的显示宽高
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec, whose top two bits hold the
		// mode; with AT_MOST the grid reports the height of every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		View child = this.getChildAt(0);
		if (child == null) {
			return;
		}
		// The column count comes from the first child's width, so all cells are assumed to be
		// equal in width.
		int columns = getWidth() / child.getWidth();

		int childCount = getChildCount();
		// Yields the index of the first cell in the last row: 10 children in 4 columns make 3
		// rows, so (3 - 1) * 4 = 8.
		int lastRowCount;
		if (childCount % columns == 0) {
			lastRowCount = childCount / columns;
		} else {
			lastRowCount = childCount / columns + 1;
		}
		lastRowCount -= 1;
		lastRowCount = lastRowCount * columns;

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(this.getContext().getResources()
				.getColor(R.color.line_gray));
		for (int i = 0; i < childCount; i++) {
			child = getChildAt(i);
			// Cells not in the last column get a two-pixel right edge plus top and bottom lines.
			if ((i + 1) % columns != 0) {
				canvas.drawLine(child.getRight(), child.getTop(),
						child.getRight(), child.getBottom(), paint);
				canvas.drawLine(child.getRight() + 1, child.getTop(),
						child.getRight() + 1, child.getBottom(), paint);

				canvas.drawLine(child.getLeft(), child.getTop(),
						child.getRight(), child.getTop(), paint);
				canvas.drawLine(child.getLeft(), child.getBottom() - 1,
						child.getRight(), child.getBottom() - 1, paint);
			}
			if (i > lastRowCount) {
				continue;
			}
			canvas.drawLine(child.getLeft(), child.getTop(), child.getRight(),
					child.getTop(), paint);
			canvas.drawLine(child.getLeft(), child.getBottom() - 1,
					child.getRight(), child.getBottom() - 1, paint);
		}

		// Steps right of the last child by whole cell widths to outline the empty slots; with 10
		// children in 4 columns, 10 % 4 = 2 and i runs 0 to 2.
		for (int i = 0; i <= columns - childCount % columns; i++) {
			child = this.getChildAt(childCount - 1);
			// 绘制其它列的右边线
			canvas.drawLine(child.getRight() + child.getWidth() * i,
					child.getTop(),
					child.getRight() + child.getWidth() * i,
					child.getBottom(), paint);

			canvas.drawLine(child.getLeft() + child.getWidth() * i + 1,
					child.getTop(),
					child.getRight() + child.getWidth() * i + 1,
					child.getTop(), paint);
			// 绘制最后一行的下边线
			canvas.drawLine(child.getLeft() + child.getWidth() * i + 1,
					child.getBottom() - 1,
					child.getRight() + child.getWidth() * i + 1,
					child.getBottom() - 1, paint);
		}
	}

}
