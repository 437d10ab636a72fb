/*
 * TV remote screen whose power button sends a code read from a local xUtils database named
 * "RmTvData". onCreate makes sure one row with id 1 exists. sendCommand runs the command on a
 * TaskExecutor worker through TvCommandRunnable. TvHandler turns message 0 into a status toast and
 * message 1 into learning ticks. cancelLearning is the shared shutdown path for the dialog, the
 * queued ticks and the timers, and it is reached on dialog cancel, on an error status or on
 * timeout.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.fragment.BasicDialogFragment;
import com.synolor.wmi.app.model.RmTvData;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.impl.SpServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.RmService;
import com.synolor.wmi.app.service.broadlink.service.SpService;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.rm_tv_layout_white)
public class RmTvActivity extends BaseActivity implements BasicDialogFragment.DialogCallback {

    @ViewInject(R.id.btn_tv_power)
    private Button powerButton;
    @ViewInject(R.id.btn_mute)
    private Button muteButton;
    @ViewInject(R.id.btn_switch)
    private Button switchButton;
    @ViewInject(R.id.btn_9)
    private Button nineButton;
    @ViewInject(R.id.btn_return)
    private Button returnButton;

    @ViewInject(R.id.btn_vol_add)
    private Button volumeUpButton;
    @ViewInject(R.id.btn_vol_reduce)
    private Button volumeDownButton;
    @ViewInject(R.id.btn_channel_add)
    private Button channelUpButton;

    @ViewInject(R.id.btn_channel_reduce)
    private Button channelDownButton;

    @ViewInject(R.id.btn_exit)
    private Button exitButton;

    @ViewInject(R.id.btn_tv_menu)
    private Button tvMenuButton;
    @ViewInject(R.id.btn_more)
    private Button moreButton;

    RmTvActivity.TvHandler handler;
    RmService rmService;
    SpService spService;
    DbUtils dbUtils;
    Context context;
    RmTvData tvData;
    /**
     * Cleared and nulled by stopTimers, so a fresh pair must be created for each learning run.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Created once, lazily, by showBasicDialog; its cancel callback leads to cancelLearning.
     */
    BasicDialogFragment dialogFragment;

    private String codeKey = "code";
    private String msgKey = "msg";
    private String pendingText = "";
    int retryCount = 0;
    /**
     * Counts message-1 ticks; stopTimers resets it to 0.
     */
    int learnTicks = 0;

    private NetworkAPI networkApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this);
        this.context = this;
        handler = new RmTvActivity.TvHandler(this);
        networkApi = TldApplication.networkApi;
        // Both services are handed this activity's handler.
        rmService = new RmServiceImpl(handler);
        spService = new SpServiceImpl(handler);

        DbUtils.DaoConfig config = new DbUtils.DaoConfig(this.context);
        config.setDbName("RmTvData");
        config.setDbVersion(1);
        dbUtils = DbUtils.create(config);
        try {
            // findFirst gives the first stored row, or null when there is none; in that case a row
            // with id 1 is created and saved. Transactions and debug output are switched on only
            // in that first-run path.
            tvData = dbUtils.findFirst(Selector.from(RmTvData.class));
            if(tvData == null){
                tvData = new RmTvData();
                tvData.setId(1);
                dbUtils.configAllowTransaction(true);
                dbUtils.configDebug(true);
                dbUtils.createTableIfNotExist(RmTvData.class);
                dbUtils.save(tvData);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    final void showBasicDialog(){
        if(dialogFragment == null)
            dialogFragment = BasicDialogFragment.newInstance(1);
        // The fragment is shown only when not already added. The callback is set after show, so
        // onCancel can reach cancelLearning.
        if (!dialogFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            getFragmentManager().findFragmentByTag("basicDialog");
            dialogFragment.show(fm, "basicDialog");
            dialogFragment.callback = this;
        }
    }

    @Override
    public void onCancel() {
        cancelLearning();
    }

    public void cancelLearning(){
        // Removing queued message-1 ticks stops a pending tick from counting toward the timeout
        // after learning has ended.
        handler.removeMessages(1);
        if(dialogFragment!=null)
            dialogFragment.dismiss();
        stopTimers();
    }

    public void sendCommand(final String keyString, final int learnStrategy) throws DbException {
        // The command runs on a TaskExecutor thread, not the UI thread.
        TaskExecutor.getInstance().execute(new TvCommandRunnable(this, keyString, learnStrategy));
    }

    private void stopTimers(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(timerTask!=null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Resetting here lets each learning run count its 20 ticks from zero.
        learnTicks = 0;
    }

    @OnClick(R.id.btn_tv_power)
    public void btn_tv_power(View v) throws DbException {
        // The row is read from the database on every click rather than from tvData, and sent with
        // learn strategy 1.
        sendCommand(
                (dbUtils.findFirst(
                        Selector.from(RmTvData.class))).getBtn_tv_power(),
                        1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks and status messages so none are handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /*************
     * 处理回调信息
     */
    static class TvHandler extends Handler {
        private final WeakReference<RmTvActivity> activityRef;

        public TvHandler(RmTvActivity rmTvActivity) {
            activityRef = new WeakReference<RmTvActivity>(rmTvActivity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                /**
                 * 发送数据信息返回
                 */
                case 0:
                    int state = (Integer) msg.obj;

                    // A state with no message from DateUtils is ignored; any state with a message
                    // is shown and ends learning.
                    if (DateUtils.getStateMessage(state) != null) {
                        Toast.makeText(activityRef.get().getApplicationContext(),
                                DateUtils.getStateMessage(state), Toast.LENGTH_SHORT).show();

                        activityRef.get().cancelLearning();
                    }
                    break;
                case 1:
                    activityRef.get().learnTicks++;
                    // The timeout fires on the tick that takes the count above 20. For example, 20
                    // becomes 21, the toast shows, and cancelLearning resets the count to 0.
                    if(activityRef.get().learnTicks>20){
                        activityRef.get().showToast("学习超时");
                        activityRef.get().cancelLearning();
                    }
                    break;
                default:
                    break;
            }
            // The base Handler's handleMessage is empty, so this call adds nothing.
            super.handleMessage(msg);
        }
    }
}
