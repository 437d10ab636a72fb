/*
 * Shows the details of one switch, passed in the intent extra herswitch, and allows the name to be
 * renamed only when the switch is the main one. onCreate fills the fields and locks them.
 * saveSwitch sends the trimmed name through the switch client, and EditHandler handles the reply:
 * 2301 with true returns RESULT_OK and closes the screen, and 0 shows a String message as a toast.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerSwitchForMobileDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;

@ContentView(R.layout.activity_router_editsub)
public class RouterEditSubActivity extends BaseActivity {
	@ViewInject(R.id.editText1)
	private TextView switchNoText;
	@ViewInject(R.id.editText2)
	private TextView nameText;
	@ViewInject(R.id.editText3)
	private TextView manufacturerText;
	@ViewInject(R.id.editText4)
	private TextView modelText;
	@ViewInject(R.id.editText5)
	private TextView ratedVoltageText;
	@ViewInject(R.id.editText6)
	private TextView ratedCurrentText;

	EditHandler handler;
	WaitDialog waitDialog;
	HerSwitchForMobileDto switchDto;
	int switchIndex;

	private Context context = RouterEditSubActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);

		setupDoubleImageHeader("空开信息", "", "保存", 1,
				new EditSaveListener(this));

		waitDialog = new WaitDialog(context);
		handler = new EditHandler(this);

		// The extra must be present, because fillFields and saveSwitch both dereference switchDto
		// without a null check.
		switchDto = (HerSwitchForMobileDto) getIntent()
				.getSerializableExtra("herswitch");

		fillFields();

	}

	/**
	 * Sends the switch id and the trimmed text of nameText; the result comes back as a 2301
	 * message.
	 */
	public void saveSwitch() {
		waitDialog.showLoading();
		try {
			ApiHolder
					.getSwitchClient()
					.renameSwitch(handler,
							AppState.familyPrefix,
							switchDto.getSwitchId(),
							nameText.getText().toString().trim());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissLoading();
		}
	}

	@SuppressLint("NewApi")
	private void fillFields() {
		switchNoText.setText(switchDto.getSwitchNo());
		nameText.setText(switchDto.getName());
		manufacturerText.setText(switchDto.getManufacturer());
		modelText.setText(switchDto.getModel());
		ratedVoltageText.setText(switchDto.getRatedVoltage());
		ratedCurrentText.setText(switchDto.getRatedCurrent());

		// Every field starts disabled, and only the branch below re-enables nameText, so a switch
		// that is not the main one stays read-only.
		switchNoText.setEnabled(false);
		nameText.setEnabled(false);
		manufacturerText.setEnabled(false);
		modelText.setEnabled(false);
		ratedVoltageText.setEnabled(false);
		ratedCurrentText.setEnabled(false);

		// only the main switch's name can be edited
		if (switchDto.getIsMain().equals("1")) {
			nameText.setEnabled(true);
			nameText.setFocusable(true);
			nameText.setFocusableInTouchMode(true);
			nameText.requestFocus();
			// Requests the soft keyboard on entry and resizes the window so the focused name field
			// stays visible.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Places the cursor after the existing name, for example at position 5 for a
			// five-character name, so typing appends.
			Editable etext = (Editable) nameText.getText();
			Selection.setSelection(etext, etext.length());
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so that none reaches the activity after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Holds the activity weakly and stops when it has been collected, so a late reply neither
	 * leaks it nor touches a dead activity.
	 */
	private static class EditHandler extends Handler {
		private final WeakReference<RouterEditSubActivity> activityRef;

		public EditHandler(RouterEditSubActivity activity) {
			activityRef = new WeakReference<RouterEditSubActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.dismissLoading();
				String val = (String) msg.obj;
				Toast.makeText(activityRef.get(), val, Toast.LENGTH_SHORT).show();
				break;
			case 2301:
				activityRef.get().waitDialog.dismissLoading();
				// On false only the dialog is closed, and the screen stays open with no message.
				// On true the name field is locked, RESULT_OK tells the caller the switch changed,
				// and the activity finishes.
				if((Boolean)msg.obj){
					activityRef.get().showToast("修改成功");
					activityRef.get().waitDialog.dismissLoading();
					activityRef.get().nameText.setEnabled(false);
					activityRef.get().setResult(Activity.RESULT_OK);
					activityRef.get().finish();
				}
				break;

			}
		}

	}

}
