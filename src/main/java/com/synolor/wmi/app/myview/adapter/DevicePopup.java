/*
 * Shows a drop-down menu of edit, delete and custom actions for one device under the header's
 * right-side view as soon as it is constructed. Each button's listener reads this object's
 * package-private fields: context, popup window, wait dialog, device and handler.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.pubclass.WaitDialog;

public class DevicePopup {

	Context context;
	public PopupWindow popupWindow;
	WaitDialog waitDialog;
	private TextView editButton;
	private TextView deleteButton;
	private TextView otherButton;
	private TextView customButton;
	HomeDevice device;
	/**
	 * Built in a field initializer, before the constructor body, so it exists when listeners are
	 * wired; a no-argument Handler binds to the constructing thread's Looper, so construct this on
	 * the UI thread.
	 */
	final Handler handler = new DeviceHandler(this);
	private Handler parentHandler;

	public DevicePopup(Context context, Handler parentHandler,
			HomeDevice device) {
		this.context = context;
		this.parentHandler = parentHandler;
		this.device = device;
		initView();
	}

	private void initView() {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popwindows_rmcontrol, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		waitDialog = new WaitDialog(context);
		editButton = ((TextView) view.findViewById(R.id.edit_btn));
		deleteButton = ((TextView) view.findViewById(R.id.delete_btn));
		customButton = ((TextView) view.findViewById(R.id.custom_btn));
		// A device whose type is "5" gets no custom button, and GONE also frees its space;
		// getType() must not return null.
		if (device.getType().equals("5")) {
			customButton.setVisibility(View.GONE);
		}
		editButton
				.setOnClickListener(new DeviceEditClickListener(this));
		deleteButton
				.setOnClickListener(new DeviceDeleteClickListener(this));
		customButton
				.setOnClickListener(new DeviceCustomClickListener(this));
		// 设置弹出窗口可点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		BitmapDrawable dw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(dw);
		int[] location = new int[2];
		((Activity) context).findViewById(R.id.common_actionbar)
				.getLocationOnScreen(location);
		// The context must be the Activity whose layout holds the header container, or the anchor
		// lookup returns null.
		popupWindow.showAsDropDown(
				((Activity) context).findViewById(R.id.header_layout_rightview_container), 0, 0);
	}
}
