/*
 * Shows a drop-down menu with edit, share and delete actions for one family under the header's
 * right-side view as soon as it is constructed. The three buttons' listeners read this object's
 * package-private fields. The delete path ends in deleteFamily, which sends the request with this
 * popup's FamilyEditHandler, so the reply hides the wait dialog and closes the activity on
 * success.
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
import android.widget.Toast;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

public class FamilyEditPopup {

	Context context;
	public PopupWindow popupWindow;
	WaitDialog waitDialog;
	private TextView editButton;
	private TextView shareButton;
	private TextView deleteButton;
	Family family;
	/**
	 * Built before the constructor body runs and bound to the constructing thread's Looper, so
	 * replies are handled there; build the popup on the UI thread.
	 */
	final Handler handler = new FamilyEditHandler(this);

	public FamilyEditPopup(Context context, Family family) {
		this.context = context;
		this.family = family;
		initView();
	}

	private void initView() {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popwindows_family_edit, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		waitDialog = new WaitDialog(context);
		editButton = ((TextView) view.findViewById(R.id.edit_btn));
		shareButton = ((TextView) view.findViewById(R.id.share_btn));
		deleteButton = ((TextView) view.findViewById(R.id.delete_btn));
		editButton.setOnClickListener(new FamilyEditClickListener(this));
		shareButton.setOnClickListener(new FamilyShareClickListener(this));
		deleteButton
				.setOnClickListener(new FamilyDeleteClickListener(this));

		// 设置弹出窗口可点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// Android versions, so an empty BitmapDrawable is set.
		BitmapDrawable dw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(dw);
		int[] location = new int[2];
		((Activity) context).findViewById(R.id.common_actionbar)
				.getLocationOnScreen(location);
		// The context must be the Activity whose layout contains the header container, or the
		// anchor lookup returns null.
		popupWindow.showAsDropDown(
				((Activity) context).findViewById(R.id.header_layout_rightview_container), 0, 0);
	}

	/**
	 * The wait dialog is shown first, and FamilyEditHandler hides it when a result or error
	 * message arrives. On ApiException it is hidden here and a failure message is shown.
	 */
	public void deleteFamily() {
		try {
			waitDialog.showWaiting();
			ApiHolder.getFamilyService().removeFamily(handler,
					AppState.familyPrefix, family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissWaiting();
			Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}
}
