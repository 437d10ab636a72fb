/*
 * Shows one family from the hosting FamilyTabActivity in read-only fields and offers saving,
 * deleting and a router captcha request with a 60-second countdown. Each request goes to an
 * ApiHolder service with FamilyEditHandler, and replies come back by message code: 0 for an error,
 * 1108 for a save, 1102 for a delete and 1201 for a sent captcha. Message 2 drives the countdown,
 * whose ticks come from a FamilyEditRefreshTask run every second on a Timer between startCountdown
 * and stopCountdown. The address comes back from AddressActivity, and house type and read day are
 * picked in single-choice dialogs.
 */
package com.synolor.wmi.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.AddressActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyTabActivity;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TabFamilyEditFragment extends Fragment {
	Context context;
	// 家庭名称
	@ViewInject(R.id.name)
	private EditText nameEdit;
	// 家庭人口
	@ViewInject(R.id.familyCount)
	private EditText familyCountEdit;
	// 户型
	@ViewInject(R.id.houseType)
	private TextView houseTypeView;
	// 地址
	@ViewInject(R.id.address)
	private TextView addressView;
	// 抄表日
	@ViewInject(R.id.read_time)
	private TextView readTimeView;
	// 路由器编号
	@ViewInject(R.id.serialNo)
	private EditText serialNoEdit;
	// 验证码
	@ViewInject(R.id.verificationCode)
	private EditText verificationCodeEdit;
	// 获取验证码
	@ViewInject(R.id.btncode)
	private Button captchaButton;
	@ViewInject(R.id.ly_name)
	private EditText lyNameEdit;
	@ViewInject(R.id.rl_address)
	private RelativeLayout addressLayout;
	@ViewInject(R.id.housing_type)
	private RelativeLayout housingTypeLayout;
	@ViewInject(R.id.rl_readtime)
	private RelativeLayout readTimeLayout;

	/**
	 * Taken from the host activity in onCreateView; deleteFamily reads its id directly.
	 */
	private Family family;
	/**
	 * Sent as four blank arguments to saveFamily.
	 */
	private String unusedText = "";
	/**
	 * Set by showFamily; it stays "" when the host has no family, and submitFamily sends that
	 * value.
	 */
	private String familyId = "";
	WaitDialog waitDialog;
	FamilyEditHandler handler;

	/**
	 * Seconds left on the captcha button, shown and lowered by one on each message 2.
	 */
	int countdown = 60;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Preselected item for both choice dialogs.
	 */
	int selectedIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_family_edit,
				container, false);
		ViewUtils.inject(this, rootView);
		System.out.println("FoundFragment onCreateView");
		context = getActivity();
		waitDialog = new WaitDialog(context);
		handler = new FamilyEditHandler();
		// The host must be a FamilyTabActivity, or this cast throws ClassCastException.
		family = ((FamilyTabActivity) context).family;
		if (family != null)
			showFamily(family);
		return rootView;
	}

	/**
	 * Fills each field from the family, then disables the text fields and stops the three picker
	 * rows from taking clicks.
	 */
	public void showFamily(Family family) {
		nameEdit.setText(family.getName());
		// Appending "" gives a String, so setText never reads a numeric count as a resource id.
		familyCountEdit.setText(family.getFamilyCount() + "");
		houseTypeView.setText(family.getHouseType());
		addressView.setText(family.getAddress());
		readTimeView.setText(family.getElecRecordDate());
		serialNoEdit.setText(family.getRouterSerialNo());
		familyId = family.getFamilyId();
		nameEdit.setEnabled(false);
		familyCountEdit.setEnabled(false);
		houseTypeView.setEnabled(false);
		readTimeView.setEnabled(false);
		serialNoEdit.setEnabled(false);
		addressLayout.setClickable(false);
		housingTypeLayout.setClickable(false);
		readTimeLayout.setClickable(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// stopCountdown leaves countdown at 0, so the reset to 60 must follow it; removing message
		// 2 drops queued ticks so none reach the destroyed views.
		stopCountdown();
		countdown = 60;
		handler.removeMessages(2);
		super.onDestroyView();
	}

	@OnClick(R.id.rl_address)
	public void onAddressClick(View view) {
		Intent intent = new Intent(context, AddressActivity.class);
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.btncode)
	public void onCaptchaClick(View view){
		// A router serial number is required. The countdown starts only after the request is sent
		// without an ApiException.
		if (TextUtils.isEmpty(serialNoEdit.getText().toString())) {
			Toast.makeText(context, "请输入路由器编号", Toast.LENGTH_LONG).show();
		} else {
			// 发送验证码
			try {
				ApiHolder.getRouterService().getRouterCatcha(handler,
						AppState.familyPrefix,
						serialNoEdit.getText().toString());
				// The countdown starts as soon as the request is sent, before the 1201 reply
				// arrives.
				startCountdown();
			} catch (ApiException e) {
				e.printStackTrace();
				Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@OnClick(R.id.housing_type)
	public void onHouseTypeClick(View view) {
		showChoiceDialog(houseTypeView, new String[] { "一室", "两室", "三室",
				"四室及四室以上" });
	}

	@OnClick(R.id.rl_readtime)
	public void onReadTimeClick(View view) {
		showChoiceDialog(readTimeView, new String[] { "1号", "10号", "15号",
				"20号" });
	}

	@SuppressLint({"HandlerLeak", "ResourceAsColor"})
	class FamilyEditHandler extends Handler {
		private FamilyEditHandler() {
		}

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// 操作失败
			case 0:
				waitDialog.dismiss();
				String errorMsg = (String) msg.obj;
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				break;
			// 修改家庭
			case 1108:
				waitDialog.dismiss();
				// The success toast appears only when StringUtils.isError rejects the reply text;
				// either way the dialog closes.
				if (!StringUtils.isError((String) msg.obj)) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				}
				break;
			// 删除家庭
			case 1102:
				waitDialog.dismiss();
				// msg.obj must be a Boolean; false only closes the dialog and shows nothing.
				boolean hasfamily = (Boolean) msg.obj;
				if (hasfamily) {
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					// 删除主界面缓存的家庭各数据
					if (MainFragmentActivity.familyList != null) {
						MainFragmentActivity.familyList = null;
					}
					if (MainFragmentActivity.airSwitchItems != null) {
						MainFragmentActivity.airSwitchItems = null;
					}
					if (MainFragmentActivity.homeDevices != null) {
						MainFragmentActivity.homeDevices = null;
					}
					((Activity) context).setResult(Activity.RESULT_OK);
					((Activity) context).finish();
				}

				break;
			// 验证码发送成功
			case 1201:
				captchaButton.setText("获取成功，点击重新获取");
				Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
				break;
			// 倒计时
			case 2:
				// Trace: at 60 the button shows 60 and goes gray, then countdown drops to 59. At 0
				// the button is restored, stopCountdown sets 0, the reset sets 60 and the
				// decrement leaves 59.
				if (countdown > 0) {
					captchaButton.setClickable(false);
					captchaButton.setBackgroundColor(context.getResources()
							.getColor(R.color.gray));
					captchaButton.setText(countdown + "秒后重新获取");
				} else {
					captchaButton.setClickable(true);
					captchaButton
							.setBackgroundResource(R.drawable.btn_captcha_selector);
					captchaButton.setText("重新获取");
					stopCountdown();
					countdown = 60;
				}
				countdown--;
				break;
			}
		}

	}

	// 提交家庭
	public void submitFamily() {
		// Only the name and the head count are checked; all other fields are sent as they stand.
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			Toast.makeText(context, "请输入家庭名称", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(familyCountEdit.getText().toString())) {
			Toast.makeText(context, "请输入家庭人数", Toast.LENGTH_LONG).show();
		} else {
			try {
				// Shown before the call so the catch block can close it if sending fails.
				waitDialog.show();
				ApiHolder
						.getFamilyService()
						.saveFamily(
								handler,
								AppState.familyPrefix,
								familyId,
								nameEdit.getText().toString(),
								familyCountEdit.getText().toString(),
								houseTypeView.getText().toString(),
								addressView.getText().toString(),
								serialNoEdit.getText().toString(),
								unusedText,
								unusedText,
								unusedText,
								unusedText, readTimeView.getText().toString());
			} catch (ApiException e) {
				e.printStackTrace();
				waitDialog.dismiss();
				Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 删除家庭
	public void deleteFamily() {
		try {
			waitDialog.show();
			ApiHolder.getFamilyService().removeFamily(handler,
					AppState.familyPrefix, family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

	// 倒计时开始
	public void startCountdown() {
		// A TimerTask cannot be scheduled twice. A start while a Timer runs is ignored, and
		// stopCountdown nulls both, so each start gets a fresh task.
		if (timer != null) {
			return;
		}
		// After a stop both fields are null, so a new task is built; a cancelled TimerTask cannot
		// be scheduled again.
		if (timerTask == null) {
			timerTask = new FamilyEditRefreshTask(this);
		}

		// Daemon timer thread; the first tick runs at once and then every 1000 ms.
		timer = new Timer(true);
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 结束倒计时
	 */
	private void stopCountdown() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		countdown = 0;

	}
	
	public void showChoiceDialog(TextView view, String[] items){
		// The item listener gets the target view and the items, so a choice can be written to that
		// view; the cancel button has no listener and just closes.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(items, selectedIndex,new FamilyEditSelectListener(this,view,items))
				.setNegativeButton("取消", null);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; request 0 reads the "address" extra and casts it to String.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// addressView获取地址成功
				String address = (String) data.getSerializableExtra("address");
				addressView.setText(address);
				break;
			}
		}
	}
}
