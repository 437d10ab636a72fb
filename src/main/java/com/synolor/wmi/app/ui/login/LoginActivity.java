/*
 * Signs the user in. login checks the two fields and sends the name with an MD5 digest of the
 * password to the auth service; LoginHandler receives the answer on the main thread. On code 1000
 * the handler stores the Session, starts the app services and saves the name, the reversibly
 * encrypted password and the auto-login flag before opening the main screen. onCreate refills the
 * fields from those saved values and calls login itself when the flag is set.
 */
package com.synolor.wmi.app.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.api.Session;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.utils.CryptoUtil;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.StringUtils;

/**
 * 登录界面. A saved login (AUTO_ISCHECK, oa_pass) signs in again at start; logout turns it off.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.login_name)
	private EditText nameInput;
	@ViewInject(R.id.login_password)
	private EditText passwordInput;
	WaitDialog waitDialog;
	LoginHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		waitDialog = new WaitDialog(this);
		handler = new LoginHandler();
		// AppState.spUtil is a shared static that may not exist yet on a first start, and the
		// saved values are read from it right below.
		if (AppState.spUtil == null) {
			AppState.spUtil = new SpUtil(this);
		}
		nameInput.setText(AppState.spUtil.getString("oa_name", ""));
		if (AppState.spUtil.getBoolean("AUTO_ISCHECK", false)) {
			passwordInput.setText(CryptoUtil.decrypt(AppState.spUtil.getString("oa_pass", "")));
			// The view argument is unused, so a null call runs the same checks as a button press;
			// a saved password that fails to decrypt becomes empty and ends in the toast.
			login(null);
		}
	}

	@OnClick(R.id.login_button)
	public void login(View view) {
		String name = nameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// isEmpty also rejects whitespace, and both values are trimmed, so a name of only spaces
		// counts as missing.
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
			showToast("请输入用户名和密码");
			return;
		}
		waitDialog.showWait();
		try {
			// 服务器保存的是密码摘要
			ApiHolder.getAuthService().sendCommand(handler, name, CryptoUtil.encode(password), AppState.APP_ID, "");
		} catch (ApiException e) {
			// The request failed before any reply, so the wait dialog opened above is closed here.
			waitDialog.dismissWait();
			showToast(e.getMessage());
		}
	}

	@SuppressLint("HandlerLeak")
	class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Closed first for every reply, success or not.
			waitDialog.dismissWait();
			if (msg.what != 1000) {
				// Any code other than 1000 is taken as an error whose obj is display text.
				showToast((String) msg.obj);
				return;
			}
			// familyPrefix is the trimmed login name, and the same value is saved as oa_name
			// below.
			AppState.familyPrefix = nameInput.getText().toString().trim();
			ApiHolder.setSession((Session) msg.obj);
			TldApplication.initServices(LoginActivity.this);
			AppState.spUtil.putString("oa_name", AppState.familyPrefix);
			AppState.spUtil.putString("oa_pass", CryptoUtil.encrypt(passwordInput.getText().toString().trim()));
			AppState.spUtil.putBoolean("AUTO_ISCHECK", true);
			startActivity(new Intent(LoginActivity.this, MainFragmentActivity.class));
			// finish removes the login screen, so pressing back on the main screen does not come
			// back here.
			finish();
		}
	}
}
