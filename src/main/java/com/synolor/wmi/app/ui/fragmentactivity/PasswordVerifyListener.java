/*
 * Checks the password typed in the dialog against the stored one and, on a match, opens the
 * change-password screen with it.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.CryptoUtil;
import com.synolor.wmi.app.utils.SpUtil;

class PasswordVerifyListener implements View.OnClickListener {
	
	private final PersonalInfoActivity activity;
	
	PasswordVerifyListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.albumDialog.dismiss();
		// The shared preference helper is created here if nothing has set it yet.
		if (AppState.spUtil == null) {
			AppState.spUtil = new SpUtil(activity);
		}
		// The stored value under "oa_pass" is decrypted before the comparison, and the input is
		// trimmed first.
		if (!activity.passwordInput.getText().toString().trim()
				.equals(CryptoUtil.decrypt(AppState.spUtil.getString("oa_pass", 
						new String[] { "" })))) {
			activity.showToast("密码错误");
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, ChangepwActivity.class);
			// The verified password travels as the "password" extra to ChangepwActivity.
			intent.putExtra("password", activity.passwordInput.getText().toString().trim());
			activity.startActivity(intent);
		}
	}

}
