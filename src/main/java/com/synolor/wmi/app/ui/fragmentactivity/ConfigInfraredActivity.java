/*
 * Sets up a device on the phone's current Wi-Fi. The screen is prefilled with the SSID and a
 * stored password, and the CoderDto from the intent selects the device type and the header image.
 * Tapping submit while idle starts a once-per-second timer, a growing and fading pulse animation,
 * and a background SendCommandRunnable; tapping again resets the UI and calls networkApi.a.
 * configureDevice sends the settings as JSON through networkApi.b and, depending on the result
 * code, either collects matching probed devices or posts a reset to the UI thread. Whether animSet
 * is null is how submit and onDestroy tell idle from running.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.CoderDto;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.pubclass.ProgressWheel;
import com.synolor.wmi.app.service.broadlink.BroadLinkUtils;
import com.synolor.wmi.app.service.broadlink.NetworkUtil;
import com.synolor.wmi.app.service.broadlink.datahttp.DownLoadAccessser;
import com.synolor.wmi.app.service.broadlink.params;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.CryptoUtil;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_config_layout)
public class ConfigInfraredActivity extends BaseActivity {

    /**
     * Coder codes that are compared as strings with coder.getCode() to pick the header image.
     */
    public final String typeRmA = "10002";
    public final String typeRmB = "10108";
    public final String typeSp = "10024";

    @ViewInject(R.id.imageView_top)
    private ImageView topImage;

    @ViewInject(R.id.name)
    private TextView nameText;

    private CoderDto coder;

    TimerTask timerTask;
    Timer timer;

    @ViewInject(R.id.ssid_value)
    EditText ssidInput;

    @ViewInject(R.id.pass)
    EditText passwordInput;

    @ViewInject(R.id.show_pwd)
    private CheckBox showPwdCheck;

    NetworkAPI networkApi;

    private String codeKey = "code";

    private String msgKey = "msg";

    @ViewInject(R.id.confing_anim_view)
    View animView;

    /**
     * Null means idle: submit starts a run only when it is null, and startConfigAnimation assigns
     * it.
     */
    AnimationSet animSet;

    @ViewInject(R.id.submit)
    ProgressWheel submitWheel;

    Context activityContext;

    /**
     * configureDevice appends probed devices whose type matches the coder code; this class never
     * clears the list.
     */
    List<HerSeniorDeviceDto> probedDevices = new ArrayList<HerSeniorDeviceDto>();

    private params broadLinkParams = new params();

    private DownLoadAccessser downloader;

    /**
     * Read from NetworkUtil on each resume and sent as gatewayaddr in the configuration JSON.
     */
    private String gatewayAddr;

    int status = 0;

    final Handler handler = new ConfigInfraredHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        // Applies the @ContentView layout and binds the @ViewInject fields and the @OnClick
        // handler. The views are null until this runs, so it must come before any view access.
        ViewUtils.inject(this);
        activityContext = this;
        networkApi = TldApplication.networkApi;
        // The coderDto extra is required; its name and code are used throughout the screen.
        coder = (CoderDto) getIntent().getSerializableExtra("coderDto");
        setupLeftTextHeader("添加" + coder.getName(), "");
        downloader = new DownLoadAccessser(activityContext, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a network change made while the screen was in the
        // background.
        refreshWifiInfo();
    }

    public void refreshWifiInfo() {
        NetworkUtil nwu = new NetworkUtil(this);
        nwu.startScan();
        gatewayAddr = nwu.getGatewayaddr();
        String ssid = nwu.getWiFiSSID();
        ssidInput.setText(ssid);

        // Icons are drawn at two thirds of their intrinsic size: a 48×48 icon gets bounds
        // 0,0,32,32, and integer division truncates, so 50 becomes 33.
        Drawable wifiDraw = getResources().getDrawable(R.drawable.icon_wifi);
        wifiDraw.setBounds(0, 0, wifiDraw.getIntrinsicWidth() * 2 / 3,
                wifiDraw.getIntrinsicHeight() * 2 / 3);
        ssidInput.setCompoundDrawables(wifiDraw, null, null, null);

        Drawable pwdDraw = getResources().getDrawable(R.drawable.icon_password);
        pwdDraw.setBounds(0, 0, pwdDraw.getIntrinsicWidth() * 2 / 3,
                pwdDraw.getIntrinsicHeight() * 2 / 3);
        passwordInput.setCompoundDrawables(pwdDraw, null, null, null);

        if (AppState.spUtil == null)
            AppState.spUtil = new SpUtil(this);
        // Prefills the password with the value stored under WIFI, passed through
        // CryptoUtil.decrypt.
        passwordInput
                .setText(CryptoUtil.decrypt(AppState.spUtil.getString("WIFI", new String[] {
                        ""
                })));

        nameText.setText(coder.getName());
        // Codes other than the three constants leave the header image unchanged.
        if (coder.getCode().equals(this.typeRmA)
                || coder.getCode().equals(this.typeRmB)) {
            topImage.setImageResource(R.drawable.config_top_rm);
        } else if (coder.getCode().equals(this.typeSp)) {
            topImage.setImageResource(R.drawable.config_top_sp);
        }

    }

    /**
     * Waits for networkApi.b to return. All UI follow-ups are posted with runOnUiThread, so they
     * reach the main thread whichever thread calls this method.
     */
    public void configureDevice(String ssid, String password, int type) {// 配置ssid|密码|设备类型
        JsonObject argJson = new JsonObject();
        JsonObject paramsJson = new JsonObject();
        argJson.addProperty("ssid", ssid);
        // The password key is left out when it is blank after trimming; when present, the
        // untrimmed value is sent.
        if (!TextUtils.isEmpty(password.trim())) {
            argJson.addProperty("password", password);
        }
        argJson.addProperty("timeout", 75);
        argJson.addProperty("gatewayaddr", gatewayAddr);

        String argStr = argJson.toString();

        String returnStr = networkApi.b(argStr);

        JsonParser parser = new JsonParser();
        JsonObject returnJson = parser.parse(returnStr).getAsJsonObject();
        // The reply must be a JSON object with an integer code and a string msg; a missing key
        // fails here with an exception.
        int code = returnJson.get(codeKey).getAsInt();
        String msg = returnJson.get(msgKey).getAsString();

        // 收集与当前类型相符的设备
        switch (code) {
        case 0:// 发送配置包成功，开始探测设备
            // Device types are numbers turned into strings for the comparison, so a probed type
            // 10024 matches a coder whose code is "10024".
            for (HerSeniorDeviceDto hsd : BroadLinkUtils.probeList()) {
                if (coder.getCode().equals(hsd.getType() + ""))
                    probedDevices.add(hsd);
            }
            // Code 0 leads to the search step, and any other code resets the configuration UI.
            runOnUiThread(new DeviceSearchRunnable(this));
            break;
        default:
            runOnUiThread(new ConfigResetRunnable(this));
            break;
        }
    }

    /**
     * Scales from 1 to scale around the view's centre over 2000 ms while fading to transparent
     * over 1500 ms, so the view is fully transparent for the last 500 ms. Fill-after holds the
     * final frame.
     */
    private void startConfigAnimation(float scale) {
        if (animSet == null)
            animSet = new AnimationSet(true);
        // 放大+透明度过渡
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, scale, 1.0f,
                scale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(2000);
        animSet.addAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(1500);
        animSet.addAnimation(alphaAnim);
        animSet.setFillAfter(true);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setAnimationListener(new ConfigAnimationListener(this));
        if (animSet != null)
            animView.startAnimation(animSet);
    }

    /**
     * OnClick 配置按钮测试部分
     */
    @OnClick(R.id.submit)
    public void submit(View v) {
        // When idle, a run starts: the label changes, the timer starts, the pulse restarts at 6x,
        // and the send runs on the TaskExecutor. Otherwise the tap cancels the current run.
        if (animSet == null) {
            submitWheel.setText("取消");
            startTimer();
            animView.clearAnimation();
            if (animSet != null)
                animSet.cancel();
            startConfigAnimation(6.0f);
            TaskExecutor.getInstance().execute(new SendCommandRunnable(this));
        } else {
            resetConfigUi();
            networkApi.a();// 取消配置
        }

    }

    /**
     * Runs ProgressTimerTask immediately and then every 1000 ms on a daemon timer thread. A
     * TimerTask can be scheduled only once, so a new run needs timerTask set back to null first.
     */
    private void startTimer() {
        if (timerTask == null)
            timerTask = new ProgressTimerTask(this);
        if (timer == null)
            timer = new Timer(true);
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 重置配置界面
     */
    final void resetConfigUi() {
        runOnUiThread(new StopTimersRunnable(this));
    }

    /**
     * Stops the timer before clearing the handler's messages, and calls networkApi.a only when
     * animSet still marks a run as active.
     */
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        handler.removeCallbacksAndMessages(null);
        if (animSet != null)
            networkApi.a();// 取消配置
        super.onDestroy();
    }

}
