/*
 * Builds a title bar by inflating R.layout.common_header into itself and keeping references to its
 * child views. Callers then set the texts, images and click actions. init fills every part in one
 * call, and the setters change a single part later. Clicks are attached to the left and right
 * containers rather than to the images, so the whole area on each side responds.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;

/**
 * Title bar: a left image with text, a centred title, and a right text and/or image.
 */
public class HeaderLayout extends RelativeLayout {
	private View leftContainer;
	private ImageView leftImageButton;
	private TextView leftTextView;
	private TextView titleView;
	private View rightContainer;
	private TextView rightTextView;
	private ImageView rightImageButton;

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes the inflated views children of this layout, which lets the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.common_header, this, true);
		setBackgroundResource(R.color.header_bg);
		leftContainer = findViewById(R.id.header_layout_leftview_container);
		leftImageButton = (ImageView) findViewById(R.id.header_left_image);
		leftTextView = (TextView) findViewById(R.id.header_left_text);
		titleView = (TextView) findViewById(R.id.header_title);
		rightContainer = findViewById(R.id.header_layout_rightview_container);
		rightTextView = (TextView) findViewById(R.id.header_right_text);
		rightImageButton = (ImageView) findViewById(R.id.header_right_image);
	}

	/**
	 * A right image id of 0 or 1 means no right image (1 is what callers pass beside a right text).
	 */
	public void init(String title, String leftText, String rightText, int leftImageRes,
			int rightImageRes) {
		titleView.setText(title);
		setLeftTextView(leftText);
		// The left image is always replaced, so the resource passed here overrides any image set
		// in the layout.
		leftImageButton.setImageResource(leftImageRes);
		setRighTextView(rightText);
		if (rightImageRes > 1) {
			setRighImageButton(rightImageRes);
		} else {
			// GONE rather than INVISIBLE, so the hidden image leaves no empty space beside the
			// right text.
			rightImageButton.setVisibility(View.GONE);
		}
	}

	public void setLeftTextView(String text) {
		leftTextView.setText(text);
	}

	public void setRighTextView(String text) {
		rightTextView.setText(text);
	}

	/**
	 * Returns the view held by this layout, so changes made to it show in the bar at once.
	 */
	public TextView getRighTextView() {
		return rightTextView;
	}

	public void setRighImageButton(int resId) {
		rightImageButton.setImageResource(resId);
		// Setting an image also makes it visible again after init has hidden it.
		rightImageButton.setVisibility(View.VISIBLE);
	}

	public View getRighImageButton() {
		return rightImageButton;
	}

	public void setOnLeftImageButtonClickListener(final BackListener listener) {
		// The left container, text included, reports onBackClick; the listener must not be null or
		// the first click throws.
		leftContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onBackClick();
			}
		});
	}

	/** A null listener leaves the right side without a click action. */
	public void setOnRightClickListener(final HeaderClickListener listener) {
		// Passing null also removes a listener set earlier.
		rightContainer.setOnClickListener(listener == null ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}

	/**
	 * Click callback for the right side; it carries no view or position.
	 */
	public interface HeaderClickListener {
		void onClick();
	}

	public interface BackListener {
		void onBackClick();
	}
}
