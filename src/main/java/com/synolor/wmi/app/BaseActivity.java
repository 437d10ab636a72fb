package com.synolor.wmi.app;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.synolor.wmi.app.myview.HeaderLayout;

/**
 * Base of the app's screens: toasts and the title bar (a HeaderLayout with id common_actionbar in
 * the screen's layout) whose left side closes the screen.
 */
public class BaseActivity extends FragmentActivity {
	public HeaderLayout headerLayout;

	/** Callable from worker threads too (e.g. ConfigListActivity.loadDescription). */
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void setupLeftTextHeader(String title, String leftText) {
		setupDoubleImageHeader(title, leftText, "", 0, null);
	}

	/**
	 * rightImageRes 1 shows only the right text; listener handles taps on the right side.
	 */
	public void setupDoubleImageHeader(String title, String leftText, String rightText,
			int rightImageRes, HeaderLayout.HeaderClickListener listener) {
		headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		headerLayout.init(title, leftText, rightText, R.drawable.header_back, rightImageRes);
		headerLayout.setOnLeftImageButtonClickListener(new HeaderLayout.BackListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		headerLayout.setOnRightClickListener(listener);
	}
}
