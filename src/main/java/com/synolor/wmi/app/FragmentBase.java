package com.synolor.wmi.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.synolor.wmi.app.myview.HeaderLayout;

/**
 * Base of the main screen's tab fragments: the host activity, toasts and the title bar (a
 * HeaderLayout with id common_actionbar in the fragment's view).
 */
public class FragmentBase extends Fragment {
	public Activity activity;
	public HeaderLayout headerLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * rightImageRes 1 shows only the right text. Call once the view exists (onActivityCreated).
	 */
	public void setupDoubleImageHeader(String title, String leftText, String rightText,
			int leftImageRes, int rightImageRes, HeaderLayout.BackListener backListener,
			HeaderLayout.HeaderClickListener listener) {
		headerLayout = (HeaderLayout) getView().findViewById(R.id.common_actionbar);
		headerLayout.init(title, leftText, rightText, leftImageRes, rightImageRes);
		headerLayout.setOnLeftImageButtonClickListener(backListener);
		headerLayout.setOnRightClickListener(listener);
	}

	public void setupLeftImageHeader(String title, String leftText, int leftImageRes,
			HeaderLayout.BackListener backListener) {
		setupDoubleImageHeader(title, leftText, "", leftImageRes, 0, backListener, null);
	}
}
