/*
 * Runs an air-conditioner remote screen in several steps. onCreate asks for the bound device, and
 * ActivityHandler's switch on msg.what handles the replies: it stores the device and remote,
 * starts background tasks and shows the list of matching air conditioners. Key handlers do nothing
 * while acData is null. Once it is set, each press turns the shared power, mode, fan speed and
 * temperature fields into a code with encodeCommand, or reads a stored code, and gives it to
 * saveRemoteData. saveRemoteData runs a CommandSendTask through TaskExecutor. Long presses open a
 * relearn sheet, and a learning session ends through stopLearning.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnLongClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.fragment.BasicDialogFragment;
import com.synolor.wmi.app.model.HerRemoteControlDto;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.RmAcData;
import com.synolor.wmi.app.myview.adapter.DevicePopup;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;
import com.synolor.wmi.app.pubclass.ListDialog;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.impl.SpServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.RmService;
import com.synolor.wmi.app.service.broadlink.service.SpService;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.rm_ac_layout)
public class RmAcYunActivity extends BaseActivity implements
        BasicDialogFragment.DialogCallback {

    /**
     * Only the ordinals of these constants are used, as the key argument of encodeCommand, so
     * their order is part of the encoding: AC_KEY_SWITCH is 0, AC_KEY_MODE is 1 and
     * AC_KEY_WIND_SPPED is 4.
     */
    enum AcKey {
        AC_KEY_SWITCH, AC_KEY_MODE, AC_KEY_TEMP_ADD, AC_KEY_TEMP_SUB, AC_KEY_WIND_SPPED
    }

    enum AcState {
        AC_STATE_CLOSE, AC_STATE_OPEN
    }

    enum AcSpeed {
        AC_SPEED_AUTO, AC_SPEED_LOW, AC_SPEED_MID, AC_SPEED_HIGH
    }

    /**
     * Ordinals feed the mode argument of encodeCommand: acMode starts at AC_MODE_AUTO (0), cooling
     * forces AC_MODE_COOL (1) and heating forces AC_MODE_HEAT (4).
     */
    enum AcMode {
        AC_MODE_AUTO, AC_MODE_COOL, AC_MODE_HUMIDITY, AC_MODE_WIND, AC_MODE_HEAT
    }

    Context context;
    RmService rmService;
    SpService spService;
    DbUtils dbUtils;
    RmAcData acData;
    HerRemoteControlDto remoteControl;
    public Vibrator vibrator;
    public HomeDevice homeDevice;
    HerSeniorDeviceDto seniorDevice;
    DevicePopup customView;
    WaitDialog waitDialog;
    ActivityHandler handler;
    BasicDialogFragment dialogFragment;
    TimerTask timerTask;
    Timer timer;
    final String okStatus = "0_0";
    final String failStatus = "0_1";
    /**
     * Name of the JSON field holding the integer result code; showDownloadList and encodeCommand
     * both treat 0 as success.
     */
    private String codeKey = "code";
    private String msgKey = "msg";
    private String emptyText = "";
    int lastValue = 0;
    /**
     * Filled in the same order as the names shown in the list dialog, so position i of an item and
     * downloadUrls.get(i) belong to the same match.
     */
    final List<String> downloadUrls = new ArrayList<String>();
    private List<HerSeniorDeviceDto> seniorDevices = new ArrayList<HerSeniorDeviceDto>();
    Boolean learning = false;
    /**
     * Counts what-1 handler messages since the last stopTimers, which resets it to 0.
     */
    int learnTicks = 0;
    /**
     * powerIndex and modeIndex only increase and are taken modulo the list size at each read, so
     * they wrap around the acData status and mode lists.
     */
    int powerIndex = 0;
    int modeIndex = 0;
    /**
     * Stepped up and down by the two fan buttons, and bounded by comparing it with the first and
     * last wind speed values.
     */
    int fanIndex = 0;
    int sleepIndex = 0;
    int timerIndex = 0;
    int lrIndex = 0;

    // 保存当前的电源状态
    int powerStatus = 0;
    // 保存当前的模式
    int acMode = AcMode.AC_MODE_AUTO.ordinal();
    // 保存当前的风速
    int windSpeed = 0;
    // 保存当前的温度值
    int temperature = 27;
    // 上下摆风按钮的点击切换
    boolean windOn = true;
    // 左右摆风按钮的点击切换
    boolean lrWindOn = true;

    @ViewInject(R.id.btn_ac_power)
    private Button powerButton;
    @ViewInject(R.id.btn_ac_tem_add)
    private Button temAddButton;
    @ViewInject(R.id.btn_ac_tem_reduce)
    private Button temReduceButton;
    @ViewInject(R.id.btn_ac_fan_add)
    private Button fanAddButton;
    @ViewInject(R.id.btn_ac_fan_reduce)
    private Button fanReduceButton;
    @ViewInject(R.id.btn_ac_mode)
    private Button modeButton;
    @ViewInject(R.id.btn_ac_heating)
    private Button heatingButton;
    @ViewInject(R.id.btn_ac_cooling)
    private Button coolingButton;
    @ViewInject(R.id.btn_ac_wind)
    private Button windButton;
    @ViewInject(R.id.btn_ac_lr_wind)
    private Button lrWindButton;
    @ViewInject(R.id.btn_time)
    private Button timeButton;
    @ViewInject(R.id.ll_ac_tem)
    private LinearLayout temLayout;
    @ViewInject(R.id.ll_ac_fan)
    private LinearLayout fanLayout;
    @ViewInject(R.id.iv_ac_sleep_toggle)
    private ImageView sleepToggle;
    @ViewInject(R.id.room_tem)
    TextView roomTem;

    @ViewInject(R.id.text_mode)
    TextView textMode;

    @ViewInject(R.id.room_tem_below)
    TextView roomTemBelow;
    // 万能遥控器页面背景
    @ViewInject(R.id.rl_bg)
    RelativeLayout rootLayout;

    // 云端找空调服务
    private CloudCondition cloudCondition;
    private NetworkAPI networkApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        // Must run before any injected view is touched; after it, handlers such as btn_ac_heating
        // can use rootLayout.
        ViewUtils.inject(this);

        context = this;
        // The handler holds this activity only through a WeakReference. It is passed to the API
        // calls and to RmServiceImpl and SpServiceImpl as the target for their replies.
        handler = new ActivityHandler(this);
        waitDialog = new WaitDialog(context);

        // homeDevice must be present in the intent. requestDeviceInfo always calls getInfraredMac
        // on it, and every showFlag except 1 calls getName.
        homeDevice = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
        // A showFlag of 1 hides the header, and 2 shows a left-aligned title. Any other value,
        // including the default 0, shows a title with a more-menu icon whose callback is a
        // YunServiceInitCallback.
        int showFlag = getIntent().getIntExtra("title", 0);
        if (showFlag == 1) {
            // 隐藏头部导航栏
            setupLeftTextHeader("", "");
            headerLayout.setVisibility(View.GONE);
        } else if (showFlag == 2) {
            setupLeftTextHeader(homeDevice.getName(), "");
        } else {
            // 显示更多菜单图标
            setupDoubleImageHeader(homeDevice.getName(), "", "",
                    R.drawable.icon_header_more, new YunServiceInitCallback(this));
        }

        // 获取网路抽象类实例
        networkApi = TldApplication.networkApi;

        // 初始化云端空调接口
        cloudCondition = new CloudCondition();

        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        rmService = new RmServiceImpl(handler);
        spService = new SpServiceImpl(handler);
        // Opens a database named RmAcData at version 1 through xUtils DbUtils.
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
        config.setDbName("RmAcData");
        config.setDbVersion(1);
        dbUtils = DbUtils.create(config);
        // Called last, so the handler, waitDialog and services it relies on already exist.
        requestDeviceInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the wait dialog, then asks for the senior device bound to this infrared MAC. Case 1703
     * of ActivityHandler takes a HerSeniorDeviceDto. On ApiException the dialog is dismissed at
     * once, so it does not stay on screen with no request pending.
     */
    private void requestDeviceInfo() {
        waitDialog.show();
        try {
            ApiHolder.getSeniorService().getSeniorDevice(handler, AppState.familyPrefix,
                    homeDevice.getInfraredMac());
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.dismiss();
        }
    }

    /**
     * 请求 查询遥控器状态
     */
    final void requestDeviceStatus() {
        try {
            // Asks for the remote detail by infrared MAC and home device id. A message 2104
            // carrying a HerRemoteControlDto is what starts loadRemoteInBackground with its name
            // and download URL.
            ApiHolder.getRemoteControlApi().getRemoteDetail(handler, AppState.familyPrefix,
                    homeDevice.getInfraredMac(),
                    homeDevice.getHomeDeviceId());
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.dismiss();
        }
    }

    void sendEncodedCommand(String command, String carraiFreq) {
        // remoteControl must already be set, as case 2104 does; otherwise getId throws a
        // NullPointerException. An ApiException is only printed, with no toast.
        try {
            ApiHolder.getRemoteCodeApi().editRemoteControlCode(handler,
                    AppState.familyPrefix, remoteControl.getId(),
                    carraiFreq, command);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    final void showBasicDialog() {
        // The fragment is created once and reused.
        if (dialogFragment == null) {
            dialogFragment = BasicDialogFragment.newInstance(
                    1);
        }
        // The isAdded check stops a second show call from adding the same fragment twice, which
        // the fragment manager would reject.
        if (!dialogFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            getFragmentManager().findFragmentByTag("basicDialog");
            dialogFragment.show(manager, "basicDialog");
            // Cancelling the dialog calls onCancel, which stops learning.
            dialogFragment.callback = this;
        }
    }

    private void showDownloadList(String response) {
        // 返回云端空调数据
        String result = cloudCondition.a(response);
        // The string from cloudCondition.a must be JSON with an integer code. A nonzero code is
        // posted as a what-0 message, so the handler can toast its text and stop learning.
        JsonParser parser = new JsonParser();
        JsonObject remoteScanResultObject = parser.parse(result).getAsJsonObject();
        int code = remoteScanResultObject.get(codeKey).getAsInt();
        if (code != 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = code;
            handler.sendMessage(msg);
            return;
        }
        // With code 0, each entry of match gives a download_url and a name. Two matches, for
        // example, fill downloadUrls with two URLs and items with two names, index for index.
        JsonArray matchList = remoteScanResultObject.get("match").getAsJsonArray();
        // An empty match list returns without a dialog or a message.
        if (matchList.size() == 0) {
            return;
        }
        final String[] items = new String[matchList.size()];
        int i = 0;
        // Cleared so that a second search does not append to the first one's URLs and break the
        // pairing with items.
        downloadUrls.clear();
        for (JsonElement m : matchList) {
            downloadUrls.add(m.getAsJsonObject().get("download_url").getAsString());
            items[i] = m.getAsJsonObject().get("name").getAsString();
            i++;
        }
        // The item listener is a ListItemSelectListener given this activity and the same items
        // array.
        new ListDialog(this).builder().setTitle("请选择空调")
                .setCancelable(false).setCanceledOnTouchOutside(true)
                .setItems(items, new ListItemSelectListener(this, items)).show();
    }

    /**
     * 云端获取空调数据
     */
    public void loadRemoteInBackground(final String remoteName, final String downloadUrl) {
        // The task gets this activity, the remote name and its URL. TaskExecutor runs it, so this
        // method returns at once.
        TaskExecutor.getInstance().execute(new CloudDownloadTask(this, remoteName, downloadUrl));
    }

    /**
     * 遥控器回复消息处理
     */
    static class ActivityHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a finished activity alive. Every case re-reads
         * it, and messages are dropped once it is cleared.
         */
        final WeakReference<RmAcYunActivity> activityRef;

        public ActivityHandler(RmAcYunActivity activity) {
            activityRef = new WeakReference<RmAcYunActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // msg.obj must not be null. Its string form is read as an int, with -1 if it
                    // is not a number, then mapped to a text. When no text exists for the code,
                    // nothing is shown and learning and the wait dialog stay as they are.
                    int errCode = StringUtils.toInt(msg.obj.toString(), -1);
                    String errMsg = DateUtils.getErrorMessage(errCode);
                    if (null != errMsg) {
                        Toast.makeText(activityRef.get().getApplicationContext(),
                                errMsg, Toast.LENGTH_SHORT).show();
                        activityRef.get().stopLearning();
                        activityRef.get().waitDialog.dismiss();
                    }
                    break;
                case 2000:
                    // Only sets the global first-launch flag.
                    AppState.isFirstLaunch = true;
                    break;
                case 2104:
                    // Stores the remote, then starts loading it by its name and download URL.
                    activityRef.get().remoteControl = (HerRemoteControlDto) msg.obj;
                    activityRef.get().loadRemoteInBackground(
                            activityRef.get().remoteControl
                                    .getName(),
                            activityRef.get().remoteControl
                                    .getDownLoadUrl());
                    break;
                case 1000:
                    // Learning is stopped before the list is shown, so the learning dialog and its
                    // timeout do not overlap the choice list.
                    activityRef.get().stopLearning();
                    String response = (String) msg.obj;
                    activityRef.get().showDownloadList(response);
                    break;
                case 1:
                    // Each what-1 message is one tick, counted from 0. The 21st tick makes
                    // learnTicks 21, which is above 20, so a timeout toast shows and stopLearning
                    // runs, resetting the count.
                    activityRef.get().learnTicks++;
                    if (activityRef.get().learnTicks > 20) {
                        activityRef.get().showToast("学习超时");
                        activityRef.get().stopLearning();
                    }
                    break;
                case 4: // 遥控 接口 请求失败
                    activityRef.get().waitDialog.dismiss();
                    // obj here is a String and is shown as it is.
                    String errorMsg = (String) msg.obj;
                    activityRef.get().showToast(errorMsg);
                    break;
                case 1703:
                    // The device is also shared globally through TldApplication.seniorDevice. A
                    // null device dismisses the wait dialog and shows a toast. Otherwise the
                    // library task starts with this handler, not the activity, and the dialog
                    // stays up.
                    activityRef.get().seniorDevice = (HerSeniorDeviceDto) msg.obj;
                    TldApplication.seniorDevice = activityRef.get().seniorDevice;
                    if (TldApplication.seniorDevice == null) {
                        activityRef.get().waitDialog.dismiss();
                        activityRef.get().showToast("未绑定设备");
                    } else {
                        TaskExecutor.getInstance().execute(new YunLibraryDownloadTask(this));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

    public void stopLearning() {
        // Pending tick messages are removed first, so no late tick counts toward a timeout after
        // learning has stopped. Then the learning dialog closes and the timers and tick count are
        // cleared.
        handler.removeMessages(1);
        if (null != dialogFragment) {
            dialogFragment.dismiss();
        }
        stopTimers();
    }

    public void saveRemoteData(String content, int type) throws DbException {
        // Vibrates for 50 ms as press feedback before the send starts.
        vibrator.vibrate(50);
        // 用户已经选择设备
        if (null != seniorDevice) {
            TldApplication.seniorDevice = seniorDevice;
        }
        // type names the key and matches its long-press learn type, for example power 1,
        // temperature up 2, heating 10, and vertical swing 12 or 15.
        TaskExecutor.getInstance().execute(new CommandSendTask(this, content, type));
    }

    public void showDeviceError() {
        // Can be called from a worker thread, because runOnUiThread moves the alert onto the UI
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                new RemoteLearnController(context, true)
                        .showCommanpAlert("小助手","连接不上设备，请改用其它方式",
                                R.drawable.voice_icon_device_offline);

            }
        });
    }

    public void showSeniorError() {
        // Runs on the UI thread for the same reason as showDeviceError.
        runOnUiThread(new Runnable() {
            public void run() {
                new RemoteLearnController(context, true)
                        .showCommanpAlert("小助手","请您先去管家高级版中绑定设备",
                                R.drawable.voice_icon_tyep_error);
            }
        });
    }

    public void showMessageOnUi(final int type, final String msg) {
        // Builds an AcStateUpdateTask from the type and text and posts it to the UI thread, so
        // background tasks can report through this method.
        runOnUiThread(new AcStateUpdateTask(this, type, msg));
    }

    /**
     * 删除定时器
     */
    private void stopTimers() {
        // Both the timer and its task are cancelled and set to null. A cancelled java.util.Timer
        // cannot be scheduled again, so any later start needs a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Gives each learning session a fresh budget of 20 ticks.
        learnTicks = 0;
    }

    /**
     * AC编码
     */
    public String encodeCommand(int ipowerStatus, int iMode, int iSpeed, int iKey, int iTemp,
                                int iTimer) {
        // 返回云端空调编码结果
        String result = cloudCondition.a(
                TldApplication.filePath + File.separator + acData.getName() + ".gz", ipowerStatus,
                iMode, iSpeed, iKey, iTemp);
        // The string from cloudCondition.a is parsed as JSON. It is called with the path
        // filePath/<acData name>.gz plus the power, mode, speed, key and temperature values. Every
        // caller checks acData first, since its name builds the path.
        JsonParser parser = new JsonParser();
        JsonObject remoteCodeObject = parser.parse(result).getAsJsonObject();
        int code = remoteCodeObject.get(codeKey).getAsInt();
        String irCode = null;
        // A code of 0 returns the data string. Any other code posts a what-0 message carrying the
        // code and returns null.
        if (code == 0) {
            irCode = remoteCodeObject.get("data").getAsString();
        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = code;
            handler.sendMessage(msg);
        }
        return irCode;
    }

    /**
     * A long press opens the relearn sheet with type 1, the same number btn_ac_power passes to
     * saveRemoteData.
     */
    @OnLongClick(R.id.btn_ac_power)
    public boolean learnPower(View view) throws DbException {
        showLearnMenu(1);
        // Returning true consumes the long press, so the key's click does not also send its code.
        return true;
    }

    /**
     * 电源按钮
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_power)
    public void btn_ac_power(View view) throws DbException {
        // Like every key handler, this returns quietly until acData has been set.
        if (acData == null) {
            return;
        }

        // 开关循环按钮：开-->关-->开
        powerStatus = acData.getStatus().get(powerIndex++ % acData.getStatus().size());
        //模式
        int mode = acMode;
        //按键对象
        int key = AcKey.AC_KEY_SWITCH.ordinal();

        // With a status list of [0, 1], presses send 0, 1, 0 and so on, because powerIndex counts
        // up and is taken modulo 2. The code keeps the current acMode, windSpeed and temperature.
        String btnPower = encodeCommand(powerStatus, mode, windSpeed, key, temperature,
                1);

        saveRemoteData(btnPower, 1);
    }

    @OnLongClick(R.id.btn_ac_tem_add)
    public boolean learnTemAdd(View view) throws DbException {
        showLearnMenu(2);
        return true;
    }

    /**
     * 温度加
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_tem_add)
    public void btn_ac_tem_add(View view) throws DbException {
        // Also needs the temperature list, whose last entry is used as the upper bound.
        if (acData == null || acData.getTemperature() == null) {
            return;
        }

        //模式
        int model = acMode;
        //按键对象
        int key = AcKey.AC_KEY_TEMP_ADD.ordinal();

        // With a list from 16 to 30 and temperature 27, a press gives 28. At 30 the value stays,
        // and the same code is still sent.
        if (temperature < acData.getTemperature().get(acData.getTemperature().size() - 1)) {
            temperature++;
        }
        String btnTemAdd = encodeCommand(powerStatus, model, windSpeed, key, temperature, 2);

        saveRemoteData(btnTemAdd, 2);
    }

    @OnLongClick(R.id.btn_ac_tem_reduce)
    public boolean learnTemReduce(View view) throws DbException {
        showLearnMenu(3);
        return true;
    }

    /**
     * 温度减
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_tem_reduce)
    public void btn_ac_tem_reduce(View view) throws DbException {
        if (acData == null || acData.getTemperature() == null) {
            return;
        }

        //模式
        int model = acMode;
        //按键对象
        int key = AcKey.AC_KEY_TEMP_SUB.ordinal();

        // The first entry is the lower bound. At that bound the press still sends the unchanged
        // temperature.
        if (temperature > acData.getTemperature().get(0)) {
            temperature--;
        }
        String btnTemReduce = encodeCommand(powerStatus, model, windSpeed, key, temperature, 3);

        saveRemoteData(btnTemReduce, 3);
    }

    @OnLongClick(R.id.btn_ac_fan_add)
    public boolean learnFanAdd(View view) throws DbException {
        showLearnMenu(4);
        return true;
    }

    /**
     * 风量加
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_fan_add)
    public void btn_ac_fan_add(View view) throws DbException {
        if (acData == null || acData.getWindspeed() == null) {
            return;
        }

        //模式
        int model = acMode;
        //按键对象
        int key = AcKey.AC_KEY_WIND_SPPED.ordinal();

        // fanIndex is compared with the last wind speed value, then used as a list index and
        // advanced. With speeds [0, 1, 2, 3] and fanIndex 0, presses send 0, 1 and 2, leaving
        // fanIndex at 3, after which nothing is sent.
        if (fanIndex < acData.getWindspeed().get(acData.getWindspeed().size() - 1)) {
            windSpeed = acData.getWindspeed().get(fanIndex++ % acData.getWindspeed().size());
            String btnFanAdd = encodeCommand(powerStatus, model, windSpeed, key, temperature, 4);

            saveRemoteData(btnFanAdd, 4);
        }
    }

    @OnLongClick(R.id.btn_ac_fan_reduce)
    public boolean learnFanReduce(View view) throws DbException {
        showLearnMenu(5);
        return true;
    }

    /**
     * 风量减
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_fan_reduce)
    public void btn_ac_fan_reduce(View view) throws DbException {
        if (acData == null || acData.getWindspeed() == null) {
            return;
        }

        //模式
        int model = acMode;
        //按键对象
        int key = AcKey.AC_KEY_WIND_SPPED.ordinal();

        // This is a pre-decrement. From fanIndex 3 with speeds [0, 1, 2, 3], a press sends speed 2
        // and leaves fanIndex at 2. At fanIndex 0, equal to the first value, nothing is sent.
        if (fanIndex > acData.getWindspeed().get(0)) {
            windSpeed = acData.getWindspeed().get(--fanIndex % acData.getWindspeed().size());
            String btnFanReduce = encodeCommand(powerStatus, model, windSpeed, key, temperature, 5);

            saveRemoteData(btnFanReduce, 5);
        }

    }

    @OnClick(R.id.btn_ac_mode)
    public void btn_ac_mode(View view) throws DbException {
        // acMode is stored, so later power, temperature and fan codes use the mode picked here.
        // The heating and cooling buttons only override it for their own code.
        if (acData == null) {
            return;
        }

        // 循环切换当前的工作模式
        acMode = acData.getMode().get(modeIndex++ % acData.getMode().size());
        //按键对象
        int key = AcKey.AC_KEY_MODE.ordinal();

        String btnMode = encodeCommand(powerStatus, acMode, windSpeed, key, temperature,
                14);

        saveRemoteData(btnMode, 14);
    }

    @OnLongClick(R.id.btn_ac_heating)
    public boolean learnHeating(View view) throws DbException {
        showLearnMenu(10);
        return true;
    }

    /**
     * 供暖
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_heating)
    public void btn_ac_heating(View view) throws DbException {
        // Forces the heat ordinal (4) for this one code and switches to the heat background.
        // acMode is left unchanged.
        if (acData == null) {
            return;
        }

        //模式  设置为制热模式
        int model = AcMode.AC_MODE_HEAT.ordinal();
        //按键对象
        int key = AcKey.AC_KEY_MODE.ordinal();

        rootLayout.setBackgroundResource(R.drawable.rm_ac_background_heat);
        String btnHeating = encodeCommand(powerStatus, model, windSpeed, key, temperature, 10);

        saveRemoteData(btnHeating, 10);
    }

    @OnLongClick(R.id.btn_ac_cooling)
    public boolean learnCooling(View view) throws DbException {
        showLearnMenu(8);
        return true;
    }

    /**
     * 制冷
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_cooling)
    public void btn_ac_cooling(View view) throws DbException {
        // Forces the cool ordinal (1) for this one code. acMode is left unchanged.
        if (acData == null) {
            return;
        }
        //模式  设置为制冷模式
        int model = AcMode.AC_MODE_COOL.ordinal();
        //按键对象
        int key = AcKey.AC_KEY_MODE.ordinal();

        rootLayout.setBackgroundResource(R.drawable.rm_ac_background_up);
        String btnCooling = encodeCommand(powerStatus, model, windSpeed, key, temperature, 8);

        saveRemoteData(btnCooling, 8);
    }

    @OnLongClick(R.id.btn_ac_wind)
    public boolean learnWind(View view) throws DbException {
        // Follows the same toggle as the click, 12 while windOn and 15 otherwise, so the sheet
        // targets the code the next click would send.
        if (windOn)
            showLearnMenu(12);
        else
            showLearnMenu(15);
        return true;
    }

    /**
     * 摆风
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_wind)
    public void btn_ac_wind(View view) throws DbException {
        if (acData == null) {
            return;
        }
        String btnWind = null;
        // Sends codes stored in acData rather than calling encodeCommand, switching between two of
        // them on each press. windOn starts true, so the first press sends the type 12 code.
        if (windOn) {
            btnWind = acData.getBtn_ac_wind();
            saveRemoteData(btnWind, 12);
            windOn = false;
        } else {
            btnWind = acData.getBtn_ac_wind1();
            saveRemoteData(btnWind, 15);
            windOn = true;
        }
    }

    @OnLongClick(R.id.btn_ac_lr_wind)
    public boolean learnLrWind(View view) throws DbException {
        if (lrWindOn)
            showLearnMenu(13);
        else
            showLearnMenu(16);
        return true;
    }

    /**
     * 左右摆风
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.btn_ac_lr_wind)
    public void btn_ac_lr_wind(View view) throws DbException {
        if (acData == null) {
            return;
        }
        String btnLrWind = null;
        // Works the same way as the vertical swing: lrWindOn starts true, so presses send the type
        // 13 code, then the type 16 code, and so on.
        if (lrWindOn) {
            btnLrWind = acData.getBtn_ac_lr_wind();
            saveRemoteData(btnLrWind, 13);
            lrWindOn = false;
        } else {
            btnLrWind = acData.getBtn_ac_lr_wind1();
            saveRemoteData(btnLrWind, 16);
            lrWindOn = true;
        }
    }

    @OnLongClick(R.id.iv_ac_sleep_toggle)
    public boolean learnSleep(View view) throws DbException {
        showLearnMenu(6);
        return true;
    }

    /**
     * 睡眠
     *
     * @param view
     * @throws DbException
     */
    @OnClick(R.id.iv_ac_sleep_toggle)
    public void iv_ac_sleep_toggle(View view) throws DbException {
        if (acData == null) {
            return;
        }
        String sleep = acData.getIv_ac_sleep_toggle();
        //模式
        int model = AcMode.AC_MODE_COOL.ordinal();
        //按键对象  将风速设置为睡风
        int key = AcKey.AC_KEY_WIND_SPPED.ordinal();

        // A stored sleep code is used when present. Without one, a code is encoded with cool mode
        // and the wind speed key at the current speed, again leaving acMode unchanged.
        if (sleep == null) {
            String btnSleep = encodeCommand(powerStatus, model, windSpeed, key, temperature, 6);
            saveRemoteData(btnSleep, 6);
        } else {
            saveRemoteData(sleep, 6);
        }
    }

    @OnTouch(R.id.btn_ac_tem_add)
    public boolean onTemAddTouch(View view, MotionEvent event) throws DbException {
        // Returns false so the click and long-click handlers still get the event. Only the shared
        // temperature background swaps for pressed feedback, and it reverts on up or move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            temLayout.setBackgroundResource(R.drawable.rm_ac_temperatureplu_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            temLayout.setBackgroundResource(R.drawable.rm_ac_temperature);
        }
        return false;
    }

    @OnTouch(R.id.btn_ac_tem_reduce)
    public boolean onTemReduceTouch(View view, MotionEvent event) throws DbException {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            temLayout.setBackgroundResource(R.drawable.rm_ac_temperaturemin_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            temLayout.setBackgroundResource(R.drawable.rm_ac_temperature);
        }
        return false;
    }

    @OnTouch(R.id.btn_ac_fan_add)
    public boolean onFanAddTouch(View view, MotionEvent event) throws DbException {
        // Gives the same pressed feedback on the shared fan background, and also returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fanLayout.setBackgroundResource(R.drawable.rm_ac_windup_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            fanLayout.setBackgroundResource(R.drawable.rm_ac_wind_velocity);
        }
        return false;
    }

    @OnTouch(R.id.btn_ac_fan_reduce)
    public boolean onFanReduceTouch(View view, MotionEvent event) throws DbException {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fanLayout.setBackgroundResource(R.drawable.rm_ac_winddown_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            fanLayout.setBackgroundResource(R.drawable.rm_ac_wind_velocity);
        }
        return false;
    }

    private void showLearnMenu(final int type) {

        // A single-item sheet built with setCancelable(false) and
        // setCanceledOnTouchOutside(false). Its AcModeSelectListener carries the type of the key
        // that was long-pressed.
        new ActionSheetDialog(this)
                .builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("重新学习", ActionSheetDialog.SheetItemColor.Blue,
                        new AcModeSelectListener(this, type), null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK does anything. data must then be non-null, and
        // routeByDeviceType gets the returned device before this screen finishes.
        switch (requestCode) {
            case 0:
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle bundle = data.getExtras();
                    homeDevice = (HomeDevice) bundle.getSerializable("homeDevice");
                    new RemoteLearnController(context, true).routeByDeviceType(homeDevice);
                    // 重新配置设备，销毁当前 广播遥控器 界面。
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCancel() {
        // Set as the callback in showBasicDialog, so closing the learning dialog also clears ticks
        // and timers.
        stopLearning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the activity.
        waitDialog.dismiss();
        stopTimers();
        // Clears every queued message and callback, so replies already queued do not run against a
        // destroyed screen. The weak reference handles any that arrive later.
        handler.removeCallbacksAndMessages(null);
    }
}
