/*
 * Changes the user's password. The two entries must be non-empty and equal after trimming. The new
 * password and the old one from the "password" intent extra are each passed through
 * CryptoUtil.encode and sent through the user client, with PasswordHandler as the reply target. A
 * wait dialog covers the request and is dismissed on an error message, a success message, or an
 * exception when sending. On success, the saved login preferences are reset and LoginActivity is
 * brought up before this screen finishes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.login.LoginActivity;
import com.synolor.wmi.app.utils.CryptoUtil;
import com.synolor.wmi.app.utils.SpUtil;

import java.lang.ref.WeakReference;

@ContentView(R.layout.change_password)
public class ChangepwActivity extends BaseActivity {
    @ViewInject(R.id.first_password)
    private EditText firstPasswordInput;
    @ViewInject(R.id.second_password)
    private EditText secondPasswordInput;
    @ViewInject(R.id.sure)
    private Button sureButton;
    /**
     * Comes from the "password" extra and is encoded unchanged (not trimmed) as the old password.
     */
    String oldPassword;
    Context context;// 上下文类
    public WaitDialog waitDialog;
    PasswordHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this); //view注入
        context = this;
        waitDialog = new WaitDialog(context);
        // Built before any click so the request always has a reply target.
        handler = new PasswordHandler(this);
        oldPassword = getIntent().getStringExtra("password");
        setupLeftTextHeader("修改密码", "");
    }

    @OnClick(R.id.sure)
    public void sure(View view) {
        // Empty entries are refused; otherwise the trimmed entries must be equal.
        if (firstPasswordInput.getText().toString().trim().isEmpty()) {
            showToast("密码不能为空");
        } else if (!firstPasswordInput.getText().toString().trim()
                .equals(secondPasswordInput.getText().toString().trim())) {
            showToast("两次填写的密码不一致");
        } else {
            waitDialog.showWaiting();
            try {
                // The new password is trimmed before encoding. If sending throws, the dialog is
                // dismissed here because the handler is the only other place that dismisses it.
                ApiHolder.getUserClient().sendCommandAlternate(handler, AppState.familyPrefix,
                        CryptoUtil.encode(firstPasswordInput.getText().toString().trim()),
                        CryptoUtil.encode(oldPassword));
            } catch (ApiException e) {
                e.printStackTrace();
                waitDialog.dismissWaiting();
                showToast("密码修改失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none is handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private static class PasswordHandler extends Handler {
        private final WeakReference<ChangepwActivity> activity;

        public PasswordHandler(ChangepwActivity activity) {
            this.activity = new WeakReference<ChangepwActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Error path: closes the wait dialog and shows the text carried in obj.
                case 0:
                    activity.get().waitDialog.dismissWaiting();
                    String msgbody = (String) msg.obj;
                    Toast.makeText(activity.get(), msgbody, Toast.LENGTH_SHORT).show();
                    break;
                // Success: creates the shared SpUtil if none exists yet, sets "index" to "0",
                // "AUTO_ISCHECK" to false and "oa_pass" to empty, then opens login and finishes.
                case 1005:
                    activity.get().waitDialog.dismissWaiting();
                    activity.get().showToast("密码修改成功");
                    if (AppState.spUtil == null) {
                        AppState.spUtil = new SpUtil(activity.get());
                    }
                    AppState.spUtil.putString("index", "0");
                    AppState.spUtil.putBoolean("AUTO_ISCHECK", Boolean.valueOf(false));
                    AppState.spUtil.putString("oa_pass", "");
                    Intent intent = new Intent(activity.get(), LoginActivity.class);
                    // If a LoginActivity is already in the task, it is moved to the front instead
                    // of a new one being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.get().startActivity(intent);
                    activity.get().finish();
                default:
                    break;
            }

        }
    }
}
