/*
 * Draws a horizontal progress bar: a reached bar from the left padding toward the current
 * progress, an unreached bar filling the rest, and optionally a label made from
 * DateUtils.formatNumber of the progress followed by "度". The constructor reads colors, sizes,
 * text visibility, max and progress from styled attributes, falling back to density-scaled
 * defaults, then builds one Paint per part. onDraw recomputes the rectangles from the current size
 * and progress on every frame. Setters change a field, sync its Paint and invalidate, and instance
 * state round-trips through a Bundle.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.utils.DateUtils;

/**
 * 自定义进度条
 */
public class NumberProgressBar extends View {
	/**
	 * The text displayed to indicate progress number
	 */
	private String progressText;

	/**
	 * The width of the text that to be drawn
	 */
	private float textWidth;

	/**
	 * The y-coordinate of the baseline of the text that to be drawn
	 */
	private float textY;

	/**
	 * The x-coordinate of the left side of the text that to be drawn
	 */
	private float textX;

	/**
	 * The Paint of the reached area
	 */
	private Paint reachedPaint;

	/**
	 * The Paint of the unreached area
	 */
	private Paint unreachedPaint;

	/**
	 * The Paint of the progress text
	 */
	private Paint textPaint;

	/**
	 * The rect of the reached area
	 */
	private RectF reachedRect = new RectF(0, 0, 0, 0);

	/**
	 * The rect of the unreached area
	 */
	private RectF unreachedRect = new RectF(0, 0, 0, 0);

	/**
	 * Whether draw unreached area
	 */
	private boolean drawUnreached = true;

	/**
	 * Whether draw reached area
	 */
	private boolean drawReached = true;

	/**
	 * Whether show progress text
	 */
	private boolean showText = true;

	// attributes from xml
	private float reachedBarHeight;
	private float unreachedBarHeight;
	private int reachedBarColor;
	private int unreachedBarColor;
	private int textColor;
	private float textSize;
	private float textOffset;

	// attributes from method
	private Float maxValue = 100.0f;
	/**
	 * Kept within 0..maxValue, because every write here goes through setProgress.
	 */
	private float progress = 0;

	// default values
	private final float defaultReachedBarHeight;
	private final float defaultUnreachedBarHeight;
	private final float defaultTextSize;
	private final float defaultTextOffset;
	private final int defaultTextColor = Color.rgb(66, 145, 241);
	private final int defaultReachedBarColor = Color.rgb(66, 145, 241);
	private final int defaultUnreachedBarColor = Color.rgb(204, 204, 204);

	/**
	 * For save and restore instance of progress bar.
	 */
	private static final String KEY_SAVED_INSTANCE = "saved_instance";
	private static final String KEY_TEXT_COLOR = "text_color";
	private static final String KEY_TEXT_SIZE = "text_size";
	private static final String KEY_REACHED_BAR_HEIGHT = "reached_bar_height";
	private static final String KEY_REACHED_BAR_COLOR = "reached_bar_color";
	private static final String KEY_UNREACHED_BAR_HEIGHT = "unreached_bar_height";
	private static final String KEY_UNREACHED_BAR_COLOR = "unreached_bar_color";
	private static final String KEY_MAX = "max";
	private static final String KEY_PROGRESS = "progress";
	private static final int DEFAULT_VISIBLE = 1;
	private static final int DEFAULT_INVISIBLE = 0;
	private Context context;

	public NumberProgressBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		defaultReachedBarHeight = dpToPx(1.5f);
		defaultUnreachedBarHeight = dpToPx(1.0f);
		defaultTextSize = spToPx(10);
		defaultTextOffset = dpToPx(3.0f);

		final TypedArray attributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.NumberProgressBar1, defStyleAttr, 0);

		// Attributes are fetched by position in the styleable array, so these indices must follow
		// its declared order; each falls back to its default when unset.
		reachedBarColor = attributes.getColor(3, defaultReachedBarColor);
		unreachedBarColor = attributes.getColor(2, defaultUnreachedBarColor);
		textColor = attributes.getColor(7, defaultTextColor);
		textSize = attributes.getDimension(6, defaultTextSize);

		reachedBarHeight = attributes.getDimension(4, defaultReachedBarHeight);
		unreachedBarHeight = attributes.getDimension(5, defaultUnreachedBarHeight);
		textOffset = attributes.getDimension(8, defaultTextOffset);

		// Any non-zero value hides the text; the default 0 leaves it shown.
		int textVisible = attributes.getInt(9, 0);
		if (textVisible != 0) {
			showText = false;
		}

		// This runs after setMax, so the progress is checked against the xml max.
		setMax(attributes.getFloat(1, 100f));
		setProgress(attributes.getInt(0, 0));
		attributes.recycle();

		// Paints are built last because they take the colors and text size read above.
		initPaints();
	}

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.numberProgressBarStyle1);
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		return (int) textSize;
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		// Minimum height is the tallest of the text size and the two bar heights, each truncated
		// to int.
		return Math.max((int) textSize, Math.max((int) reachedBarHeight, (int) unreachedBarHeight));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureDimension(widthMeasureSpec, true);
		int height = measureDimension(heightMeasureSpec, false);

		setMeasuredDimension(width, height);
	}

    /**
     * @param measureSpec
     *            A measureSpec packed into an int
     * @param isWidth
     *            Is it width or height
     * @return The measured width or height, honoring constraints from measureSpec
     */
	private int measureDimension(int measureSpec, boolean isWidth) {
		// EXACTLY takes the spec size. Otherwise the suggested minimum plus padding is used, and
		// under AT_MOST the width grows to fill the limit while the height shrinks to it: with an
		// AT_MOST 600 spec and a minimum of 30, width becomes 600 and height 30. UNSPECIFIED
		// returns the minimum plus padding.
		int result;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int padding = isWidth ? getPaddingLeft() + getPaddingRight()
				: getPaddingTop() + getPaddingBottom();

		if (mode == MeasureSpec.EXACTLY)
			result = size;
		else {
			result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
			result += padding;
			if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rectangles are rebuilt on every draw because they depend on getWidth, getHeight and the
		// current progress; only updateTextLayout sets drawReached and drawUnreached, and
		// updateBarRects leaves them as they are.
		if (showText) {
			updateTextLayout();
		} else {
			updateBarRects();
		}

		// reached bar
		if (drawReached) {
			canvas.drawRect(reachedRect, reachedPaint);
		}
		// unreached bar
		if (drawUnreached) {
			canvas.drawRect(unreachedRect, unreachedPaint);
		}

		// progress text
		if (showText) {
			canvas.drawText(progressText, textX, textY, textPaint);
		}
	}

	/**
	 * Initialize the paints
	 */
	private void initPaints() {
		reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		reachedPaint.setColor(reachedBarColor);

		unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		unreachedPaint.setColor(unreachedBarColor);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
	}

	/**
	 * Update the rect when View reset size
	 */
	private void updateBarRects() {
		// reset rect-left
		reachedRect.left = getPaddingLeft();
		reachedRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
		// The reached end is the content width scaled by progress / max: width 200, no padding,
		// max 100 and progress 25 give a right edge at 50.
		reachedRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f)
				* getProgress() + getPaddingLeft();
		reachedRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;

		// The unreached bar starts where the reached bar ends and runs to the right padding,
		// centered vertically with its own height.
		unreachedRect.left = reachedRect.right;
		unreachedRect.right = getWidth() - getPaddingRight();
		unreachedRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
		unreachedRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
	}

	/**
	 * Update the x and y coordinate, text and length of the text, length of
	 * reached bar and unreached bar when progress changed and rect changed
	 */
	private void updateTextLayout() {
		// The label is rebuilt on each draw, so its measured width matches the current progress.
		progressText = DateUtils.formatNumber(getProgress() + "") + "度";
		textWidth = textPaint.measureText(progressText);

		// At zero the reached bar is hidden and the label starts at the left padding.
		if (getProgress() == 0) {
			drawReached = false;
			textX = getPaddingLeft();
		} else {
			drawReached = true;
			reachedRect.left = getPaddingLeft();
			reachedRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
			// Width 200, no padding, offset 6, max 100 and progress 50 give 206 / 100 * 50 - 6 =
			// 97.
			reachedRect.right = (getWidth() - getPaddingLeft() + textOffset) / (getMax() * 1.0f)
					* getProgress() - textOffset + getPaddingLeft();
			reachedRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;

			// When the bar is long enough, the label ends textOffset before the bar's end, over
			// the reached bar; otherwise it follows the bar's end. With a 30-pixel label and
			// offset 6, a bar ending at 97 puts the label at 61.
			textX = reachedRect.right >= textWidth + textOffset ? reachedRect.right - (textWidth + textOffset)
					: reachedRect.right + textOffset;
		}
		// Centers the text vertically: ascent is negative, so height 40, ascent -10 and descent 3
		// give 20 + 3.5 = 23.5, truncated to 23.
		textY = (int) (getHeight() / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f);

		// is text over container?
		if (textX + textWidth >= getWidth() - getPaddingRight()) {
			// Pins the label to the right padding and pulls the reached bar back to leave
			// textOffset before it.
			textX = getWidth() - getPaddingRight() - textWidth;
			reachedRect.right = textX - textOffset;
		}

		// if the text is very long too hide unreached bar
		if (textX + textWidth + textOffset >= getWidth() - getPaddingRight()) {
			// No room remains after the label, so the unreached bar is skipped, and its rectangle
			// keeps its previous values.
			drawUnreached = false;
		} else {
			drawUnreached = true;
			unreachedRect.left = drawReached ? reachedRect.right : textX + textWidth + textOffset;
			unreachedRect.right = getWidth() - getPaddingRight();
			unreachedRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
			unreachedRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
		}
	}

	// Getter
	public int getTextColor() {
		return textColor;
	}

	public float getProgressTextSize() {
		return textSize;
	}

	public int getUnreachedBarColor() {
		return unreachedBarColor;
	}

	public int getReachedBarColor() {
		return reachedBarColor;
	}

	public float getProgress() {
		return progress;
	}

	public Float getMax() {
		return maxValue;
	}

	public float getReachedBarHeight() {
		return reachedBarHeight;
	}

	public float getUnreachedBarHeight() {
		return unreachedBarHeight;
	}

	// Setter
	public void setProgressTextSize(float textSize) {
		this.textSize = textSize;
		// The field is what gets saved and measured, while the Paint is what draws, so both are
		// set before invalidate.
		this.textPaint.setTextSize(this.textSize);
		invalidate();
	}

	public void setProgressTextColor(int textColor) {
		this.textColor = textColor;
		this.textPaint.setColor(this.textColor);
		invalidate();
	}

	public void setUnreachedBarColor(int barColor) {
		this.unreachedBarColor = barColor;
		this.unreachedPaint.setColor(this.unreachedBarColor);
		invalidate();
	}

	public void setReachedBarColor(int progressColor) {
		this.reachedBarColor = progressColor;
		this.reachedPaint.setColor(this.reachedBarColor);
		invalidate();
	}

	public void setMax(Float maxValue) {
		// Zero and negative values are ignored, and the previous max stays.
		if (maxValue > 0) {
			this.maxValue = maxValue;
			invalidate();
		}
	}

	public void incrementProgress(float by) {
		// Goes through setProgress, so a step that would pass max is dropped whole rather than
		// clamped: progress 95 plus 10 against max 100 leaves 95.
		if (by > 0) {
			setProgress(getProgress() + by);
		}
	}

	public void setProgress(float progress) {
		// Values outside 0..max are ignored without error, and the old progress stays.
		if (progress <= getMax() && progress >= 0) {
			this.progress = progress;
			invalidate();
		}
	}

	/**
	 * The attributes of the instance are stored as keys.
	 *
	 * @return a Bundle containing the view's attributes.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		final Bundle bundle = new Bundle();
		// The superclass state is nested under its own key, so onRestoreInstanceState can hand it
		// back unchanged; showText, textOffset and the draw flags are not written.
		bundle.putParcelable(KEY_SAVED_INSTANCE, super.onSaveInstanceState());
		bundle.putInt(KEY_TEXT_COLOR, getTextColor());
		bundle.putFloat(KEY_TEXT_SIZE, getProgressTextSize());
		bundle.putFloat(KEY_REACHED_BAR_HEIGHT, getReachedBarHeight());
		bundle.putFloat(KEY_UNREACHED_BAR_HEIGHT, getUnreachedBarHeight());
		bundle.putInt(KEY_REACHED_BAR_COLOR, getReachedBarColor());
		bundle.putInt(KEY_UNREACHED_BAR_COLOR, getUnreachedBarColor());
		bundle.putFloat(KEY_MAX, getMax());
		bundle.putFloat(KEY_PROGRESS, getProgress());

		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			final Bundle bundle = (Bundle) state;
			textColor = bundle.getInt(KEY_TEXT_COLOR);
			textSize = bundle.getFloat(KEY_TEXT_SIZE);
			reachedBarHeight = bundle.getFloat(KEY_REACHED_BAR_HEIGHT);
			unreachedBarHeight = bundle.getFloat(KEY_UNREACHED_BAR_HEIGHT);
			reachedBarColor = bundle.getInt(KEY_REACHED_BAR_COLOR);
			unreachedBarColor = bundle.getInt(KEY_UNREACHED_BAR_COLOR);
			// Paints are rebuilt from the restored fields, and max is set before progress so that
			// a saved progress above the current max is not rejected.
			initPaints();
			setMax(bundle.getFloat(KEY_MAX));
			setProgress(bundle.getFloat(KEY_PROGRESS));
			super.onRestoreInstanceState(bundle
					.getParcelable(KEY_SAVED_INSTANCE));
			return;
		}
		super.onRestoreInstanceState(state);
	}

	public float dpToPx(float dp) {
		// Adds 0.5 to the scaled value: 1.5 dp at density 2 returns 3.5, kept as a float.
		return dp * getResources().getDisplayMetrics().density + 0.5f;
	}

	public float spToPx(float sp) {
		// Unlike dpToPx, no 0.5 is added, and scaledDensity also follows the user's font scale.
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		return sp * scaledDensity;
	}

	/**
	 * Set the progress text visibility
	 *
	 * @param textVisibility
	 *            whether the progress text is shown
	 */
	public void setProgressTextVisibility(TextVisibility textVisibility) {
		// Anything but Visible, null included, hides the label.
		if (textVisibility == TextVisibility.Visible) {
			showText = true;
		} else {
			showText = false;
		}
		invalidate();
	}

    /**
     * 进度文本是否可见
     */
	public enum TextVisibility {
		Visible,
		Invisible
	}

}
