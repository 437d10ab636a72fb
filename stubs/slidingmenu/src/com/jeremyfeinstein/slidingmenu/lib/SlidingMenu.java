// Stand-in for the SlidingMenu library (jfeinstein10): a FrameLayout holding the activity's content
// and, over it, the left menu (behind view) that e() shows and hides, telling the open/closed listeners.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;

	/** Menu closed. */
	public interface c {
		void a();
	}

	/** Menu opened. */
	public interface d {
		void a();
	}

	private final FrameLayout behind;
	private c closedListener;
	private d openListener;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		addView(behind);
	}

	public void setMenu(int layoutRes) {
		behind.removeAllViews();
		View menu = LayoutInflater.from(getContext()).inflate(layoutRes, behind, false);
		if (menu.getBackground() == null)
			menu.setBackgroundColor(Color.WHITE);
		menu.setClickable(true);
		behind.addView(menu);
	}

	/** The menu leaves this width of the content visible on its right. */
	public void setBehindOffsetRes(int dimenRes) {
		behind.setPadding(0, 0, getResources().getDimensionPixelSize(dimenRes), 0);
	}

	// The stand-in has one left menu, no drag gesture, no fade and no shadow.
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setShadowWidth(int width) {
	}

	public void setShadowDrawable(int drawableRes) {
	}

	public void setOnOpenListener(d listener) {
		openListener = listener;
	}

	public void setOnClosedListener(c listener) {
		closedListener = listener;
	}

	/** Toggles the menu. */
	public void e() {
		if (behind.getVisibility() == View.VISIBLE) {
			behind.setVisibility(View.GONE);
			if (closedListener != null)
				closedListener.a();
		} else {
			behind.setVisibility(View.VISIBLE);
			if (openListener != null)
				openListener.a();
		}
	}
}
