// Stand-in for support-v4's ViewCompat, in place of r7's, which lacks postInvalidateOnAnimation (hellocharts'
// chart views call it): the members called by hellocharts and by r7's own classes (ViewPager), on the
// platform's View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
	public static boolean canScrollHorizontally(View view, int direction) {
		return view.canScrollHorizontally(direction);
	}

	public static int getOverScrollMode(View view) {
		return view.getOverScrollMode();
	}

	public static void postInvalidateOnAnimation(View view) {
		view.postInvalidateOnAnimation();
	}
}
