package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;

import java.lang.ref.WeakReference;

@ContentView(R.layout.activity_infrare_sign)
public class InfraredSignActivity extends BaseActivity {
	@ViewInject(R.id.imageView1)
	private ImageView iconView;

	@ViewInject(R.id.sign_comment_content)
	EditText signInput;

	Context context;

	SignHandler handler;
	HerSeniorDeviceDto device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		this.context = this;
		// The handler holds this activity only weakly, so a queued reply does not keep a closed
		// screen in memory.
		handler = new SignHandler(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Requires the "HerSeniorDeviceDto" extra. Without it device is null and getType below
		// throws.
		device = (HerSeniorDeviceDto) this.getIntent().getSerializableExtra(
				"HerSeniorDeviceDto");
		if (device.getType() == 10002 || device.getType() == 10108) {
			iconView.setImageResource(R.drawable.icon_rm);
		} else {
			iconView.setImageResource(R.drawable.icon_sp);
		}

		signInput.setText(device.getName());
		signInput.setEnabled(true);
		signInput.setFocusable(true);
		signInput.setFocusableInTouchMode(true);
		signInput.requestFocus();
		Editable charSequence = signInput.getText();
		// Puts the cursor after the current name, so typing appends to it instead of replacing it.
		Selection.setSelection(charSequence, charSequence.length());
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		setupDoubleImageHeader("修改名称", "", "保存", 1,
				new InfraredSignHeaderListener(this));
	}

	static class SignHandler extends Handler {
        private final WeakReference<InfraredSignActivity> activity;

        public SignHandler(InfraredSignActivity activity) {
            this.activity = new WeakReference<InfraredSignActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1701:
                    // Only a true reply acts. A false reply is ignored and the screen stays open.
                    if ((Boolean) msg.obj) {
                    	InfraredSignActivity parentActivity = activity.get();
                    	parentActivity.showToast("更改成功");
                    	String sign = parentActivity.signInput.getText().toString();
                    	// The result reuses the launching intent, so the caller gets its own
                    	// extras back plus "sign".
                    	parentActivity.setResult(Activity.RESULT_OK, parentActivity.getIntent().putExtra("sign", sign));
                    	parentActivity.finish();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops replies still queued after the screen is gone.
		handler.removeCallbacksAndMessages(null);
	}
}
