// Stand-in for Umeng analytics (MobclickAgent): analytics is not rebuilt, so nothing is recorded.
package com.umeng.analytics;

import android.content.Context;

public class g {
	/** Called before the process is killed. */
	public static void e(Context context) {
	}
}
