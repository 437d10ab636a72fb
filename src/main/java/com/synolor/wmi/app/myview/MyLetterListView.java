/*
 * Draws 27 index labels in rows of equal height. On touch it maps the finger's y to a row and
 * reports each newly entered letter once to the listener, until the finger lifts.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar of "#" and A-Z; touching or sliding over it reports the letter under the
 * finger.
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private LetterListener listener;
	/**
	 * -1 means no letter is held; a slide reports a letter only on entering a new row.
	 */
	private int touchedIndex = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(102, 102, 102));
		// 12 sp converted to pixels with the scaled density.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(LetterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a view 540 px tall gives 540 / 27 = 20 px per row.
		float cellHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// Subtracting half of descent plus ascent centres each glyph vertically within its
			// row.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2
					- (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y 105 of 540 px gives 5.25, which truncates to 5, "E". A y at or below the
		// bottom gives 27 or more and is ignored, while a y slightly above the top truncates to 0,
		// "#".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Lifting resets the held row, so the next touch reports its letter even if it is the
			// same one.
			touchedIndex = -1;
		} else if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
			touchedIndex = index;
			if (listener != null) {
				listener.onTouchingLetter(LETTERS[index]);
			}
		}
		// Consumes every event, so a slide keeps reaching this view.
		return true;
	}

	public interface LetterListener {
		void onTouchingLetter(String letter);
	}
}
