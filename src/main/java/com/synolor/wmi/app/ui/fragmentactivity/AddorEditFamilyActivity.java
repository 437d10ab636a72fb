/*
 * Collects a family's details and, when the intent carries a Family, prefills the form from it and
 * keeps its id. The address comes back from AddressActivity under request code 0 and the router
 * serial number from the scanner under request code 1. House type and reading day are picked from
 * fixed single-choice dialogs. A captcha request sends the serial number through the router
 * service with FamilyHandler as the reply target, then starts a one-second Timer; the handler's
 * case 2 updates the button from countdownSeconds and decrements it. onDestroy stops the timer and
 * drops queued messages.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_add_family)
public class AddorEditFamilyActivity extends BaseActivity {
    private final int editMode = 1;
    private final int addMode = 0;

    @ViewInject(R.id.name)
    EditText nameInput;
    @ViewInject(R.id.familyCount)
    EditText familyCountInput;
    @ViewInject(R.id.houseType)
    TextView houseTypeView;
    @ViewInject(R.id.rl_address)
    private RelativeLayout addressLayout;
    @ViewInject(R.id.address)
    TextView addressView;
    @ViewInject(R.id.housing_type)
    private RelativeLayout housingTypeLayout;
    @ViewInject(R.id.rl_readtime)
    private RelativeLayout readTimeLayout;
    @ViewInject(R.id.read_time)
    TextView readTimeView;

    @ViewInject(R.id.serialNo)
    EditText serialNoInput;
    @ViewInject(R.id.verificationCode)
    private EditText verificationCodeInput;
    @ViewInject(R.id.btncode)
    private Button captchaButton;


    /**
     * Read from the intent; the handler compares it with the edit title to choose the success
     * toast after a save.
     */
    String title = "";

    /**
     * Null when the intent has no "family" extra; it is returned as the "family" result extra on a
     * successful save.
     */
    Family family;
    FamilyHandler handler;
    TimerTask timerTask;
    Timer timer;
    /**
     * Shown and then decremented by the handler on each countdown tick; reset to 60 once it
     * reaches zero or below.
     */
    int countdownSeconds = 60;
    /**
     * Index into the house-type array; when the current text matches no entry, the previous value
     * is kept, so 0 preselects the first entry.
     */
    int selectedHouseIndex = 0;// 当前选择的房子类型

    @ViewInject(R.id.ly_name)
    private EditText lyNameInput;

    WaitDialog waitDialog;

    /**
     * Stays empty unless fillForm copies the id of a family passed in.
     */
    String familyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this);
        waitDialog = new WaitDialog(this);
        title = getIntent().getStringExtra("title");

        family = (Family) getIntent().getSerializableExtra("family");
        if (family != null) {
            fillForm();
        }
        // Created before the header's save listener is built, and before any captcha request can
        // pass it to the router service.
        handler = new FamilyHandler(this);
        setupDoubleImageHeader(title, "", "保存", 1, new SaveFamilyClickHandler(this));

        headerLayout.setOnLeftImageButtonClickListener(new AddorEditFamilyBackListener(this));
    }

    private void fillForm() {
        nameInput.setText(family.getName());
        familyCountInput.setText(family.getFamilyCount() + "");
        houseTypeView.setText(family.getHouseType());
        addressView.setText(family.getAddress());
        readTimeView.setText(family.getElecRecordDate());
        serialNoInput.setText(family.getRouterSerialNo());
        familyId = family.getFamilyId();
    }

    @OnClick(R.id.rl_address)
    public void address(View v) {
        Intent intent = new Intent(this, AddressActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.clickbtn)
    public void user_icon(View v) {
        Intent openCameraIntent = new Intent(this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, 1);
    }

    @OnClick(R.id.btncode)
    public void btncode(View v) {
        // The serial number is only checked for being empty, not for its format.
        if (TextUtils.isEmpty(serialNoInput.getText().toString())) {
            Toast.makeText(this, "请输入路由器编号", Toast.LENGTH_LONG).show();
        } else {
            // The countdown starts only after the request is sent without an ApiException.
            try {
                ApiHolder.getRouterService().getRouterCatcha(handler, AppState.familyPrefix,
                        serialNoInput.getText().toString());
                startCountdown();
            } catch (ApiException e) {
                e.printStackTrace();
                Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.housing_type)
    public void housing_type(View v) {
        String[] arrStr = new String[]{"一室", "两室", "三室", "四室及四室以上"};

        // Finds the entry equal to the current text; for example, if the third entry is shown, the
        // index becomes 2.
        for (int i = 0; i < arrStr.length; i++) {
            if (houseTypeView.getText().toString().equals(arrStr[i])) {
                selectedHouseIndex = i;
                break;
            }
        }
        showChoiceDialog(houseTypeView, arrStr);
    }

    @OnClick(R.id.rl_readtime)
    public void rl_readtime(View v) {
        // showChoiceDialog preselects by indexOf here, which gives -1 when the text matches no
        // entry, and a checked item of -1 leaves every item unchecked.
        String[] arrStr = new String[]{"1号", "10号", "15号", "20号"};
        showChoiceDialog(readTimeView, arrStr);
    }

    public void startCountdown() {
        if (timer != null)
            return;
        // A cancelled TimerTask cannot be scheduled again, so stopCountdown nulls it and the next
        // start builds a new one.
        if (timerTask == null)
            timerTask = new AddorEditFamilyTimerTask(this);
        // A start while a Timer is running is ignored. Otherwise a new daemon Timer fires
        // immediately and then every second.
        timer = new Timer(true);
        timer.schedule(timerTask, 0, 1 * 1000);  //timeTask ,首次执行时间, 周期时间
    }

    /**
     * Both fields are nulled so that startCountdown's guard lets a later start go ahead.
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
        countdownSeconds = 0;
    }

    /**
     * The house-type list preselects selectedHouseIndex; other lists preselect the entry that
     * matches the current text.
     */
    public void showChoiceDialog(TextView textView, String[] arrStr) {
        int checkedIndex = textView == houseTypeView ? selectedHouseIndex
                : Arrays.asList(arrStr).indexOf(textView.getText().toString());
        new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(arrStr, checkedIndex,
                        new AddorEditFamilyChoiceListener(this, textView, arrStr)
                )
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // The address arrives as a serializable extra named "address".
                String aString = (String) data.getSerializableExtra("address");
                addressView.setText(aString);
            }
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                // The scanner's text arrives under the "result" key and replaces any serial number
                // already typed.
                String scanResult = bundle.getString("result");
                serialNoInput.setText(scanResult);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer first stops new ticks, then every pending message and callback for
        // this handler is removed.
        stopCountdown();
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint({"HandlerLeak", "ResourceAsColor"})
    static class FamilyHandler extends Handler {
        private final WeakReference<AddorEditFamilyActivity> activity;

        public FamilyHandler(AddorEditFamilyActivity activity) {
            this.activity = new WeakReference<AddorEditFamilyActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Error path: dismisses the wait dialog and shows the message text carried in obj.
                case 0:
                    activity.get().waitDialog.dismissWaiting();
                    String msgbody = (String) msg.obj;
                    Toast.makeText(activity.get(), msgbody, Toast.LENGTH_SHORT).show();
                    break;
                // A non-null obj means the save succeeded. The result intent is this activity's
                // own intent with the family added as an extra.
                case 1108:
                    if (((String) msg.obj) != null) {
                        if (activity.get().title.equals("编辑家庭")) {
                            activity.get().showToast("家庭信息修改成功");
                        } else {
                            activity.get().showToast("新增家庭成功");
                        }
                        activity.get().setResult(BaseActivity.RESULT_OK,
                                activity.get().getIntent().putExtra("family", activity.get().family));
                        activity.get().finish();
                    } else {
                        activity.get().showToast("失败");
                    }
                    break;
                // Captcha sent; the button text changes, but the countdown keeps control of
                // whether it is clickable.
                case 1201:
                    activity.get().captchaButton.setText("获取成功，点击重新获取");
                    Toast.makeText(activity.get(), "获取验证码成功", Toast.LENGTH_SHORT).show();
                    break;
                // Countdown tick. Starting at 60, ticks show 60 down to 1; the next tick sees 0,
                // re-enables the button, stops the timer and sets 60, and then the shared
                // decrement leaves 59.
                case 2:

                    if (activity.get().countdownSeconds <= 0) {
                        activity.get().captchaButton.setClickable(true);
                        activity.get().captchaButton.setBackgroundResource(R.drawable.btn_captcha_selector);
                        activity.get().captchaButton.setText("重新获取");
                        activity.get().stopCountdown();
                        activity.get().countdownSeconds = 60;
                    } else {
                        activity.get().captchaButton.setClickable(false);
                        activity.get().captchaButton.setBackgroundColor(
                                activity.get().getResources().getColor(R.color.gray));
                        activity.get().captchaButton.setText(activity.get().countdownSeconds + "秒后重新获取");
                    }
                    activity.get().countdownSeconds--;
                    break;
                default:
                    break;
            }
        }
    }
}
