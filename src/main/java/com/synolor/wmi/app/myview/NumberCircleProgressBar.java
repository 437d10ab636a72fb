/*
 * Holds an int progress from 0 to 100 and a finished flag. addProgress raises the progress, caps
 * it at 100, marks it finished at 100 and redraws. onDraw renders the grey ring, the coloured arc
 * and the number from that state.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise to progress out of 100, with the number in the middle. It grows through
 * addProgress until it is full; clearing finished lets it grow again.
 */
public class NumberCircleProgressBar extends View {
	private static final int MAX = 100;
	/**
	 * Public flag that callers clear by assignment; while it is true, addProgress changes nothing.
	 */
	public boolean finished = false;
	private int progress = 0;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public NumberCircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4 * density);
		ringPaint.setColor(Color.rgb(204, 204, 204));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(4 * density);
		arcPaint.setColor(Color.rgb(66, 145, 241));
		textPaint.setColor(Color.rgb(66, 145, 241));
		textPaint.setTextSize(14 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public int getProgress() {
		return progress;
	}

	public void addProgress(int by) {
		if (finished) {
			return;
		}
		// After finished has been cleared, a full bar starts again from 0 instead of staying at
		// 100.
		if (progress == MAX) {
			progress = 0;
		}
		// Example: 90 plus 25 gives 100, not 115, and finished becomes true.
		progress = Math.min(MAX, progress + by);
		finished = progress == MAX;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the stroke width is inset because strokes are centred on the path, so the ring
		// stays inside the view.
		float inset = ringPaint.getStrokeWidth() / 2;
		// Uses a square of the shorter side anchored at the top left, so a wide view draws the
		// ring at its left edge.
		float size = Math.min(getWidth(), getHeight());
		bounds.set(inset, inset, size - inset, size - inset);
		canvas.drawArc(bounds, 0, 360, false, ringPaint);
		// The arc starts at -90 degrees, the top. Example: progress 25 sweeps 90 degrees
		// clockwise.
		canvas.drawArc(bounds, -90, 360f * progress / MAX, false, arcPaint);
		canvas.drawText(String.valueOf(progress), size / 2,
				size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
