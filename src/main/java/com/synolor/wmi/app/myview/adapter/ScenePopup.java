/*
 * Shows a drop-down menu with edit and delete actions for one scenario under the header's
 * right-side view as soon as it is constructed. SceneEditClickListener passes the scenario and its
 * detail list on to the editor. The delete path sends its request with this popup's SceneHandler,
 * which hides the wait dialog and closes the activity on success.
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
import com.synolor.wmi.app.model.WmiScenarioDetailDto;
import com.synolor.wmi.app.model.WmiScenarioDto;
import com.synolor.wmi.app.pubclass.WaitDialog;

import java.util.List;

public class ScenePopup {

	Context context;
	public PopupWindow popupWindow;
	WaitDialog waitDialog;
	private TextView editButton;
	private TextView deleteButton;
	WmiScenarioDto scenario;
	List<WmiScenarioDetailDto> details;
	/**
	 * Built before the constructor body and bound to the constructing thread's Looper, so
	 * construct this on the UI thread.
	 */
	final Handler handler=new SceneHandler(this);
	
	
	public ScenePopup(Context context,WmiScenarioDto scenario, List<WmiScenarioDetailDto> details){
		this.context=context; 
		this.scenario=scenario;
		this.details=details;
		initView();
	}
	
	private void initView() {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popwindows_scene_edit, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		waitDialog=new WaitDialog(context);
		editButton = ((TextView) view.findViewById(R.id.edit_btn));
		deleteButton=(TextView)view.findViewById(R.id.delete_btn);
		editButton.setOnClickListener(new SceneEditClickListener(this));
		deleteButton.setOnClickListener(new SceneDeleteClickListener(this));
		// 设置弹出窗口可点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		BitmapDrawable dw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(dw);
		int[] location = new int[2];
		((Activity) context).findViewById(R.id.common_actionbar)
				.getLocationOnScreen(location);
		// The context must be the Activity holding the header container, or the anchor lookup
		// returns null.
		popupWindow.showAsDropDown(
				((Activity) context).findViewById(R.id.header_layout_rightview_container), 0, 0);
		
	}
	
	
	
	
	

}
