/*
 * Fills the container with one ImageView per page, each with 4 dp side margins. setCurrentPage
 * then sets the drawables so that only the matching index shows page_dot_on.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synolor.wmi.app.R;

/**
 * One dot per page in the given container; the current page's dot is highlighted.
 */
public class PageIndicator {
	private final ImageView[] dots;

	public PageIndicator(Context context, LinearLayout container, int pages) {
		// Clearing first means a new indicator replaces the dots of an earlier one in the same
		// container.
		container.removeAllViews();
		dots = new ImageView[pages];
		int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < pages; i++) {
			dots[i] = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			container.addView(dots[i], params);
		}
		setCurrentPage(0);
	}

	public void setCurrentPage(int page) {
		for (int i = 0; i < dots.length; i++) {
			// A page outside 0..pages-1 leaves every dot off.
			dots[i].setImageResource(i == page ? R.drawable.page_dot_on : R.drawable.page_dot_off);
		}
	}
}
