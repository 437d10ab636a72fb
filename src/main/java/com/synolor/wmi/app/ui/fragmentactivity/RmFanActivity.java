/*
 * Drives a fan remote-control screen that sends stored infrared codes for each key and keeps those
 * codes in a local database row per home device. onCreate restores the spinning-leaves state and
 * the RmFanData row, then requests the senior device by infrared MAC. Replies arrive on
 * FanHandler: 1703 stores that device and starts LibraryDownloadRunnable, 2104 stores the
 * remote-control record and requests its code list, and 2001 writes each code through saveKeyCode
 * into rmFanData and the database. A click sets studyKey and sends that key's stored code on
 * TaskExecutor, while a long click offers re-learning through FanKeySendListener. When studyKey is
 * set, a saved code is also pushed to the server record.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnLongClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.fragment.BasicDialogFragment;
import com.synolor.wmi.app.model.HerRemoteControlCodeDto;
import com.synolor.wmi.app.model.HerRemoteControlDto;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.RmFanData;
import com.synolor.wmi.app.myview.adapter.DevicePopup;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.RmService;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.rm_fan_layout1)
public class RmFanActivity extends BaseActivity implements BasicDialogFragment.DialogCallback {
    @ViewInject(R.id.btn_time)
    private Button btnTime;
    @ViewInject(R.id.btn_fan_up)
    private Button btnFanUp;
    @ViewInject(R.id.btn_fan_down)
    private Button btnFanDown;
    @ViewInject(R.id.btn_fan_left)
    private Button btnFanLeft;
    @ViewInject(R.id.btn_fan_right)
    private Button btnFanRight;
    @ViewInject(R.id.room_fan_leaves)
    ImageView fanLeavesImage;
    Context context;
    RmService rmService;
    DbUtils dbUtils;
    RmFanData rmFanData;
    /**
     * Made public so other classes can reach it.
     */
    public Vibrator vibrator;
    HomeDevice device;
    /**
     * Set by the 2104 reply. syncRemoteCode reads its id, so it must be set before a code is saved
     * while studyKey is non-null.
     */
    HerRemoteControlDto remoteControl;
    DevicePopup devicePopup;
    /**
     * Set by the 1703 reply and copied to TldApplication.seniorDevice, where background tasks can
     * reach it.
     */
    HerSeniorDeviceDto seniorDevice;
    Animation rotateAnimation;
    WaitDialog waitDialog;
    FanHandler handler;
    /**
     * Code index of the last key clicked or long-pressed. Once it is non-null, every saveState
     * call also syncs that code to the server under this key.
     */
    String studyKey;
    BasicDialogFragment dialogFragment;
    TimerTask timerTask;
    /**
     * timer and timerTask are cancelled and cleared in stopTimers.
     */
    Timer timer;
    private NetworkAPI networkApi;
    private CloudCondition cloudCondition;
    private String codeKey = "code";
    private String msgKey = "msg";
    private String emptyValue = "";
    int tempValue = 0;
    /**
     * Counts the what==1 messages. The handler gives up after more than 20, and stopTimers resets
     * it to 0.
     */
    int retryCount = 0;
    boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this);
        context = this;
        handler = new FanHandler(this);
        waitDialog = new WaitDialog(context);
        device = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
        int title = getIntent().getIntExtra("title", 0);
        // Header mode comes from the "title" extra: 1 hides the header, 2 shows a left-text header
        // with the device name, and anything else, including a missing extra, shows the menu
        // header.
        if (title == 1) {
            setupLeftTextHeader("", "");
            headerLayout.setVisibility(View.GONE);
        } else if (title == 2) {
            setupLeftTextHeader(device.getName(), "");
        } else {
            setupDoubleImageHeader(device.getName(), "",
                    "", R.drawable.icon_header_more, new FanHeaderListener(this));
        }
        networkApi = TldApplication.networkApi;
        cloudCondition = new CloudCondition();
        vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        rmService = new RmServiceImpl(handler);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // The shared preferences helper is static and may not exist yet, so it is created on first
        // use.
        if (AppState.spUtil == null) {
            AppState.spUtil = new SpUtil(context);
        }
        // Restores the spinning leaves if the last stored power state was on.
        boolean isOn = AppState.spUtil.getBoolean("fan_state", false);
        if (isOn) {
            fanLeavesImage.startAnimation(rotateAnimation);
        }
        // Codes live in the "RmAcCustomData" database at version 1, with one RmFanData row per
        // homeDeviceId.
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
        config.setDbName("RmAcCustomData");

        config.setDbVersion(1);
        dbUtils = DbUtils.create(config);
        try {
            rmFanData = dbUtils.findFirst(Selector.from(RmFanData.class).where("homeDeviceId", "=", device.getHomeDeviceId()));
            // When no row exists, a blank one is used. Its null homeDeviceId makes saveState
            // insert rather than update.
            if (rmFanData == null) {
                rmFanData = new RmFanData();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        loadInfraredCodes();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadInfraredCodes() {
        // The loading dialog stays up until a reply (1703, 0 or 4) hides it. If the call throws,
        // no reply will come, so it is hidden here.
        waitDialog.showLoading();
        try {
            ApiHolder.getSeniorService().getSeniorDevice(handler, AppState.familyPrefix, device.getInfraredMac());
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.hideLoading();
        }
    }

    final void startLearning() {
        try {
            // The reply is message 2104, which stores the remote-control record and then calls
            // loadRemoteControl.
            ApiHolder.getRemoteControlApi().getRemoteDetail(handler, AppState.familyPrefix, device.getInfraredMac(), device.getHomeDeviceId());
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.hideLoading();
        }
    }

    public void loadRemoteControl() {
        try {
            // The reply is message 2001, which carries the code list saved key by key.
            ApiHolder.getRemoteCodeApi().getListByHomeDeviceId(handler, AppState.familyPrefix, device.getHomeDeviceId());
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.hideLoading();
        }
    }


    private boolean saveState(String code) {
        boolean isSaveData = false;
        try {
            // A null homeDeviceId marks a row never written before. It gets the device id and is
            // inserted, and later calls update that row.
            if (rmFanData.getHomeDeviceId() == null) {
                rmFanData.setHomeDeviceId(device.getHomeDeviceId());
                dbUtils.save(rmFanData);
            } else {
                dbUtils.update(rmFanData);
            }
            // The result reflects only the database write. A failed server sync is caught inside
            // syncRemoteCode and does not change it.
            isSaveData = true;

            if (this.studyKey != null) {
                syncRemoteCode(code);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return isSaveData;
    }

    private void syncRemoteCode(String code) {
        try {
            ApiHolder.getRemoteCodeApi().editRemoteControlCode(handler, AppState.familyPrefix, this.remoteControl.getId(), this.studyKey, code);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    final void showBasicDialog() {
        // One dialog instance is reused, and it is shown only when not already attached. The
        // callback is set so that onCancel reaches stopWaiting.
        if (dialogFragment == null) {
            dialogFragment = BasicDialogFragment.newInstance(1);
        }

        if (!dialogFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            getFragmentManager().findFragmentByTag("basicDialog");
            dialogFragment.show(fm, "basicDialog");
            dialogFragment.callback = this;
        }
    }

    @Override
    public void onCancel() {
        stopWaiting();
    }

    /**
     * Ends any wait in progress: it drops queued retry ticks (what 1), closes the dialog, and
     * cancels the timers, which also resets retryCount.
     */
    public void stopWaiting() {
        handler.removeMessages(1);

        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

        stopTimers();
    }

    public void sendRemoteKey(final String code, final String codeIndex) throws DbException {
        // Vibrates for 50 ms as key feedback. The senior device is published app-wide before the
        // command runs off the UI thread on TaskExecutor.
        vibrator.vibrate(50);
        if (this.seniorDevice != null) {
            TldApplication.seniorDevice = this.seniorDevice;
        }
        TaskExecutor.getInstance().execute(new FanCommandRunnable(this, code, codeIndex));
    }

    public void showLearning() {
        // Both helpers post to the UI thread, so they can be called from background tasks.
        runOnUiThread(new ShowWaitDialogRunnable(this));
    }

    public void showReady() {
        runOnUiThread(new HideWaitDialogRunnable(this));
    }

    public void applyPowerState(String code) {
        // Only fan0_0 (off) and fan3_0 (spinning) change the animation and the stored "fan_state".
        // Every other key leaves both as they are.
        switch (FanKey.fromString("" + code)) {
            case fan0_0:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fanLeavesImage.clearAnimation();
                    }
                });
                AppState.spUtil.putBoolean("fan_state", false);
                break;
            case fan3_0:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fanLeavesImage.startAnimation(rotateAnimation);
                    }
                });
                AppState.spUtil.putBoolean("fan_state", true);
                break;
        }
    }


    public void saveKeyCode(String code, final String data) {
        // Maps a code index to its RmFanData field. For example, "fan2_0" with data D sets
        // btn_fan_number2 to D, then saveState writes the row. An index that is not a FanKey name
        // makes fromString throw before anything is saved.
        switch (FanKey.fromString("" + code)) {
            case fan0_0:
                rmFanData.setBtn_fan_power(data);
                break;
            case fan0_1:
                rmFanData.setBtn_fan_power1(data);
                break;
            case fan1_0:
                rmFanData.setBtn_fan_number1(data);
                break;
            case fan2_0:
                rmFanData.setBtn_fan_number2(data);
                break;
            case fan3_0:
                rmFanData.setBtn_fan_number3(data);
                break;
            case fan4_0:
                rmFanData.setBtn_fan_number4(data);
                break;
            case fan5_0:
                rmFanData.setBtn_fan_number5(data);
                break;
            case fan6_0:
                rmFanData.setBtn_fan_number6(data);
                break;
            case fan100_0:
                rmFanData.setBtn_time(data);
                break;
        }

        if (!this.saveState(data)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showToast("保存失败");
                }

            });
        }

        // Runs whether or not the save succeeded. The 2001 reply loop therefore calls it once per
        // code.
        stopWaiting();
    }

    private void stopTimers() {
        // Null checks let this run when no timer was started. Clearing the fields makes repeated
        // calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        retryCount = 0;
    }

    /**
     * The constant names double as code indexes in the database fields, the server codes and
     * studyKey. fromString lowercases its input, so "FAN100_0" matches fan100_0. A null input
     * becomes "null" and makes valueOf throw IllegalArgumentException.
     */
    public enum FanKey {
        fan0_0, fan0_1, fan1_0, fan2_0, fan3_0, fan4_0, fan5_0, fan6_0, fan100_0;

        public static RmFanActivity.FanKey fromString(String pgString) {
            return valueOf(pgString.toLowerCase());
        }
    }


    /**
     * Each click handler records its key in studyKey before sending, so a later save syncs under
     * that key.
     */
    @OnClick(R.id.btn_fan_power)
    public void btn_fan_power(View view) throws DbException {
        String codeKey = "fan0_0";
        this.studyKey = codeKey;
        sendRemoteKey(rmFanData.getBtn_fan_power(), codeKey);
    }

    @OnLongClick(R.id.btn_fan_power)
    public boolean onBtnFanPowerLongClick(View view) throws DbException {
        String codeKey = "fan0_0";
        this.studyKey = codeKey;
        showKeyMenu(codeKey);
        return true;
    }

    /**
     * This view id is bound to fan key fan1_0.
     */
    @OnClick(R.id.btn_ac_tem_add)
    public void btn_ac_tem_add(View view) throws DbException {
        String codeKey = "fan1_0";
        this.studyKey = codeKey;
        sendRemoteKey(rmFanData.getBtn_fan_number1(), codeKey);
    }

    @OnLongClick(R.id.btn_ac_tem_add)
    public boolean onBtnAcTemAddLongClick(View view) throws DbException {
        String codeKey = "fan1_0";
        this.studyKey = codeKey;
        showKeyMenu(codeKey);
        return true;
    }

    @OnClick(R.id.btn_fan_number2)
    public void btn_fan_number2(View view) throws DbException {
        String codeKey = "fan2_0";
        this.studyKey = codeKey;
        sendRemoteKey(rmFanData.getBtn_fan_number2(), codeKey);
    }

    @OnLongClick(R.id.btn_fan_number2)
    public boolean onBtnFanNumber2LongClick(View view) throws DbException {
        String codeKey = "fan2_0";
        this.studyKey = codeKey;
        showKeyMenu(codeKey);
        return true;
    }

    @OnClick(R.id.btn_fan_number3)
    public void btn_fan_number3(View view) throws DbException {
        String codeKey = "fan3_0";
        this.studyKey = codeKey;
        sendRemoteKey(rmFanData.getBtn_fan_number3(), codeKey);
    }

    @OnLongClick(R.id.btn_fan_number3)
    public boolean onBtnFanNumber3LongClick(View view) throws DbException {
        String codeKey = "fan3_0";
        this.studyKey = codeKey;
        showKeyMenu(codeKey);
        return true;
    }

    @OnClick(R.id.btn_time)
    public void btn_time(View view) throws DbException {
        String codeKey = "fan100_0";
        this.studyKey = codeKey;
        sendRemoteKey(rmFanData.getBtn_time(), codeKey);
    }

    @OnLongClick(R.id.btn_time)
    public boolean onBtnTimeLongClick(View view) throws DbException {
        String codeKey = "fan100_0";
        this.studyKey = codeKey;
        showKeyMenu(codeKey);
        return true;
    }

    private void showKeyMenu(final String keyName) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        // Offers a single "learn again" item handled by FanKeySendListener for this key. Neither
        // back nor an outside touch dismisses the sheet.
        actionSheetDialog.builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("重新学习", ActionSheetDialog.SheetItemColor.Blue,
                new FanKeySendListener(this, keyName), null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2 with RESULT_OK replaces the device and routes it to the learning screen for
        // its type.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            this.device = (HomeDevice) data.getExtras().getSerializable("homeDevice");
            new RemoteLearnController(context, true)
                    .routeByDeviceType(this.device);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers and queued messages are cleared so that nothing runs on a destroyed screen.
        stopTimers();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps only a weak reference to the activity, and it ignores every message once the activity
     * has been collected.
     */
    static class FanHandler extends Handler {

        final WeakReference<RmFanActivity> activityRef;

        public FanHandler(RmFanActivity activity) {
            activityRef = new WeakReference<RmFanActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }

            switch (msg.what) {
                // Learning result: a toast appears only when msg.obj is true.
                case 2000:
                    if ((Boolean) msg.obj) {
                        activityRef.get().showToast("红外码学习成功");
                    }
                    break;
                // Retry tick: the 21st tick exceeds the limit of 20 and ends the wait through
                // stopWaiting.
                case 1:
                    activityRef.get().retryCount++;
                    if (activityRef.get().retryCount > 20) {
                        activityRef.get().showToast("");
                        activityRef.get().stopWaiting();
                    }
                    break;
                // Shows the string carried in msg.obj as a toast and hides loading.
                case 4:
                    activityRef.get().waitDialog.hideLoading();
                    String str = (String) msg.obj;
                    activityRef.get().showToast(str);

                    break;
                // Error reply: a numeric string such as "12" is parsed and looked up with
                // DateUtils.getErrorMessage. The wait ends only when a message exists for that
                // code. Non-numeric text is shown as is.
                case 0:
                    activityRef.get().waitDialog.hideLoading();
                    String str1 = msg.obj.toString();
                    if (StringUtils.isNumeric(str1)) {
                        int errorCode = Integer.parseInt(str1);
                        if (DateUtils.getErrorMessage(errorCode) != null) {
                            Toast.makeText(activityRef.get().getApplicationContext(), DateUtils.getErrorMessage(errorCode), Toast.LENGTH_SHORT).show();
                            activityRef.get().stopWaiting();
                        }
                    } else {
                        activityRef.get().showToast(str1);
                    }
                    break;
                // Saves every returned code through saveKeyCode, which updates the database row
                // each time.
                case 2001:
                    List<HerRemoteControlCodeDto> remoteCodes = (List<HerRemoteControlCodeDto>) msg.obj;
                    activityRef.get().waitDialog.hideLoading();
                    for (HerRemoteControlCodeDto code : remoteCodes) {
                        activityRef.get().saveKeyCode(code.getCodeIndex(), code.getData());
                    }
                    break;
                // Stores the remote-control record that syncRemoteCode needs, then requests its
                // code list, which arrives as 2001.
                case 2104:
                    HerRemoteControlDto remoteControl = (HerRemoteControlDto) msg.obj;
                    activityRef.get().remoteControl = remoteControl;
                    activityRef.get().loadRemoteControl();
                    break;
                // With no senior device, loading is hidden and the chain stops. Otherwise
                // LibraryDownloadRunnable runs on the executor with this handler, and the loading
                // dialog stays up.
                case 1703:
                    activityRef.get().seniorDevice = (HerSeniorDeviceDto) msg.obj;
                    TldApplication.seniorDevice = activityRef.get().seniorDevice;
                    if (TldApplication.seniorDevice == null) {
                        activityRef.get().showToast("");
                        activityRef.get().waitDialog.hideLoading();
                    } else {
                        TaskExecutor.getInstance().execute(new LibraryDownloadRunnable(this));
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }
}
