/*
 * Shows a drop-down list of families under the header's right-side view as soon as it is
 * constructed. FamilyManageItemClickListener reads the fragment, context, families, handler,
 * adapter and popup window from this object's fields to switch the current family or start
 * scanning.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.FamilyPopAdapter;
import com.synolor.wmi.app.fragment.MainFragment;
import com.synolor.wmi.app.model.Family;

import java.util.ArrayList;
import java.util.List;

public class FamilyManagePopup {

	Context context;
	public PopupWindow popupWindow;
	List<Family> families = new ArrayList<Family>();
	Handler handler;
	MainFragment fragment;
	private ListView listView;
	public FamilyPopAdapter adapter;

	public FamilyManagePopup(MainFragment fragment, Context context,
			List<Family> families, Handler handler) {
		this.fragment = fragment;
		this.context = context;
		this.families = families;
		this.handler = handler;
		initPopup();
	}

	private void initPopup() {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popwindows_family_manage, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new FamilyManageItemClickListener(this));
		// With a null list no adapter is set, so the list shows nothing and adapter stays null for
		// callers.
		if (families != null) {
			adapter = new FamilyPopAdapter(context, families);
			listView.setAdapter(adapter);
		}
		// 设置弹出窗口可点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// An empty BitmapDrawable background lets outside touches dismiss the window on older
		// Android versions.
		BitmapDrawable dw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(dw);
		int[] location = new int[2];
		((Activity) context).findViewById(R.id.common_actionbar)
				.getLocationOnScreen(location);
		// The context must be the Activity holding the header container, or the anchor lookup
		// returns null.
		popupWindow.showAsDropDown(((Activity) context)
				.findViewById(R.id.header_layout_rightview_container), 0, 0);
	}

}
