/*
 * Draws a grey full ring, a green arc over it and a centred text, all inside the square in the
 * view's top-left corner. The constructor scales stroke widths and text size by screen density.
 * setProgress and setText only store the value and call invalidate, so onDraw uses the new value
 * on the next frame.
 */
package com.synolor.wmi.app.pubclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button drawing a ring whose arc covers progress degrees (0-360), with a text inside.
 */
public class ProgressWheel extends View {
	private int progress = 0;
	private String text = "";
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		// 6 dp expressed in pixels: at density 2.0 the stroke is 12 px.
		rimPaint.setStrokeWidth(6 * density);
		rimPaint.setColor(Color.rgb(221, 221, 221));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(6 * density);
		barPaint.setColor(Color.rgb(46, 158, 79));
		textPaint.setColor(Color.rgb(46, 158, 79));
		textPaint.setTextSize(20 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
		// the view; a 12 px stroke gives a 6 px inset.
		float inset = rimPaint.getStrokeWidth() / 2;
		// The smaller side keeps the ring round: a 300x200 view draws in its left 200x200 square.
		float size = Math.min(getWidth(), getHeight());
		bounds.set(inset, inset, size - inset, size - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Starts at -90 degrees (12 o'clock) and sweeps clockwise by progress degrees; 90 draws a
		// quarter ring. The value is not clamped.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
		// the glyphs sit centred on the middle line.
		float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, size / 2, y, textPaint);
	}
}
