/*
 * Drives a user-configured air-conditioner remote screen: each button sends the code stored for
 * it, and a long press offers to relearn that code. On create, the screen reads the home device
 * from the intent, loads or creates its local RmAcCustomData row, then asks the server for the
 * bound senior device. The replies come back as messages to ActivityHandler, which chains further
 * requests, updates the buttons and shows toasts. Button handlers set the shared currentCode
 * before sending or relearning, and saveCustomData later uses that same field to tell the server
 * which code was edited. A learning run is bounded by tick messages counted in learnTicks and is
 * ended through cancelLearning.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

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

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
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
import com.synolor.wmi.app.fragment.BasicDialogFragment;
import com.synolor.wmi.app.model.HerRemoteControlCodeDto;
import com.synolor.wmi.app.model.HerRemoteControlDto;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.RmAcCustomData;
import com.synolor.wmi.app.myview.adapter.DevicePopup;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.impl.SpServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.RmService;
import com.synolor.wmi.app.service.broadlink.service.SpService;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义空调界面
 */
@ContentView(R.layout.rm_ac_custom_layout)
public class RmAcCustomActivity extends BaseActivity implements BasicDialogFragment.DialogCallback {

    private NetworkAPI networkApi;
    private CloudCondition cloudCondition;

    private String codeKey = "code";
    private String msgKey = "msg";
    @SuppressWarnings("unused")
	private String emptyValue = "";
    int retryCount = 0;
    final List<String> keyNames = new ArrayList<String>();
    private List<HerSeniorDeviceDto> seniorDevices = new ArrayList<HerSeniorDeviceDto>();
    /**
     * Shown temperature, starting at 27; only the plus and minus buttons change it, one degree per
     * press, and nothing in this class sets it from a reply.
     */
    int temperature = 27;
    /**
     * Count of what-1 tick messages in the current learning run; the handler ends learning once it
     * passes 20, and stopTimers resets it to 0.
     */
    int learnTicks = 0;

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
    Button modeButton;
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
    private ImageView sleepToggleImage;
    @ViewInject(R.id.room_tem)
    private TextView roomTemText;
    @ViewInject(R.id.text_mode)
    TextView modeText;
    @ViewInject(R.id.room_tem_below)
    private TextView roomTemBelowText;
    @ViewInject(R.id.rl_bg)
    private RelativeLayout backgroundLayout;

    Context context;
    RmService rmService;
    SpService spService;
    DbUtils dbUtils;
    /**
     * Local row for this home device, holding one stored code per button; its homeDeviceId stays
     * null until the first save.
     */
    RmAcCustomData customData;

    public Vibrator vibrator;
    String[] labels; // 标签集合
    
    HomeDevice homeDevice;
    DevicePopup pickerView;
    
    // 自助空调相关
    HerRemoteControlDto remoteControl;
    HerSeniorDeviceDto seniorDevice;

    WaitDialog waitDialog;
    ActivityHandler handler;

    /**
     * Suffix of the AcActionCode for the last pressed or long-pressed button, e.g. "1_0" for
     * temperature up (ac1_0); saveCustomData reports to the server only when it is non-null.
     */
    String currentCode;

    BasicDialogFragment basicDialog;

    TimerTask timerTask;
    Timer timer;

    /**
     * Holds the activity only through a WeakReference, so queued responses do not keep a closed
     * screen in memory. A message that arrives after the activity is collected is dropped.
     */
    static class ActivityHandler extends Handler {

        final WeakReference<RmAcCustomActivity> activityRef;

        public ActivityHandler(RmAcCustomActivity activity) {
            activityRef = new WeakReference<RmAcCustomActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Drops every message once the activity has been collected, so none of the cases below
            // runs against a closed screen.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
            case 3000: // 解析库下载结果
                // msg.obj must be a Boolean here; a null or another type would throw on the cast
                // or the unboxing.
                if ((Boolean) msg.obj) {
                    activityRef.get().showToast("解析库下载成功");
                } else {
                    activityRef.get().showToast("解析库下载失败");
                }
                break;
            case 1703: // 绑定的自助空调
                RmAcCustomActivity deviceActivity = activityRef.get();
                // The activity can still be reachable while finishing; skipping then avoids
                // touching its dialog after close.
                if (deviceActivity == null || deviceActivity.isFinishing()) {
                    break;
                }
                deviceActivity.seniorDevice = (HerSeniorDeviceDto) msg.obj;
                // Also published to the static TldApplication field so code outside this activity
                // sees the same device; a null reply clears it there too.
                TldApplication.seniorDevice = deviceActivity.seniorDevice;
                if (TldApplication.seniorDevice == null) { // 如果seniorDevice为空时，说明没有绑定设备
                    deviceActivity.waitDialog.hideWaiting();
                    deviceActivity.showToast("未绑定设备");
                } else {
                    // 下载解析库
                    TaskExecutor.getInstance().execute(new CustomLibraryDownloadTask(this));
                }
                break;
            case 2001: // 遥控器指令列表
                activityRef.get().waitDialog.hideWaiting();
                @SuppressWarnings("unchecked")
                List<HerRemoteControlCodeDto> focusItems = (List<HerRemoteControlCodeDto>) msg.obj;
                // msg.obj must be a non-null list; each entry is applied on the UI thread through
                // applyCodeData, and an empty list only hides the wait dialog.
                for (HerRemoteControlCodeDto codeDto : focusItems) {
                    activityRef.get().applyCodeData(codeDto.getCodeIndex(), codeDto.getData());
                }
                break;
            case 2104: // 遥控器信息
                // Keeps the remote control, whose id sendStoredCode later needs, then asks for the
                // stored codes of this home device.
                activityRef.get().remoteControl = (HerRemoteControlDto) msg.obj;
                activityRef.get().remoteControl.getIsLearning().equals("0");
                activityRef.get().requestRemoteControl();
                break;
            case 1:
                // Example: the 21st tick makes learnTicks 21, which is past 20, so a timeout toast
                // is shown and cancelLearning resets the count through stopTimers.
                activityRef.get().learnTicks++;
                if (activityRef.get().learnTicks > 20) {
                    activityRef.get().showToast("学习超时");
                    activityRef.get().cancelLearning();
                }
                break;
            case 0:
                // msg.obj carries an error number as text; text that does not parse becomes -1.
                // Only numbers with a known message end learning and close the wait dialog; the
                // rest are ignored.
                int errorNumber = StringUtils.parseInt(msg.obj.toString(), -1);
                if (DateUtils.getErrorMessage(errorNumber) != null) {
                    Toast.makeText(activityRef.get().getApplicationContext(), DateUtils.getErrorMessage(errorNumber), Toast.LENGTH_SHORT).show();
                    activityRef.get().cancelLearning();
                    activityRef.get().waitDialog.hideWaiting();
                }
                break;
            case 4:
                // Closes the wait dialog first, then shows the String carried in msg.obj.
                activityRef.get().waitDialog.hideWaiting();
                String message = (String) msg.obj;
                activityRef.get().showToast(message);
                break;
            default:
                break;
            }

            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        // Must run before any view field is used: xUtils sets the layout from @ContentView, fills
        // the @ViewInject fields and binds the click, long-click and touch methods below.
        ViewUtils.inject(this);

        context = this;
        // Both services and every API request in this class post their replies to this handler, so
        // it is created before any of them.
        handler = new ActivityHandler(this);
        waitDialog = new WaitDialog(context);
        // homeDevice is required: onCreate and every request below read its ids, so a missing
        // extra fails with a NullPointerException.
        homeDevice = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
        // The title extra picks the header: 1 hides it, 2 shows a plain titled header, and any
        // other value, including the default 0, adds the more icon with its listener.
        int title = getIntent().getIntExtra("title", 0);
		if (title == 1) {
			setupLeftTextHeader("", "");
			headerLayout.setVisibility(View.GONE);
		} else if (title == 2) {
			setupLeftTextHeader("自定义空调", "");
		} else {
			setupDoubleImageHeader("自定义空调", "", "", R.drawable.icon_header_more, new RmAcCustomHeaderListener(this));
		}
        networkApi = TldApplication.networkApi;
        cloudCondition = new CloudCondition();
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        rmService = new RmServiceImpl(handler);
        spService = new SpServiceImpl(handler);
        
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
        config.setDbName("RmAcCustomData"); //设置数据库名称
        config.setDbVersion(1);
        dbUtils = DbUtils.create(config);
        
     // 根据设备获取存储的自定义数据
        try {
            // Looks up the row for this home device; with no row yet an empty record is used, and
            // its null homeDeviceId makes saveCustomData insert instead of update.
            customData = dbUtils.findFirst(Selector.from(RmAcCustomData.class).where("homeDeviceId", "=", homeDevice.getHomeDeviceId()));
            if (customData == null) {
            	customData = new RmAcCustomData();
            }
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        
     // 获取自助空调数据
        loadDevice();
    }

    /**
     * Shows the wait dialog, then asks for the senior device bound to this infrared MAC; the reply
     * arrives as a handler message, and if the request cannot be made the dialog is hidden at
     * once.
     */
    private void loadDevice() {
        waitDialog.showWaiting();
        // 获取绑定的自助空调
        try {
            ApiHolder.getSeniorService().getSeniorDevice(handler, AppState.familyPrefix, homeDevice.getInfraredMac());
        } catch (ApiException e1) {
            e1.printStackTrace();
            waitDialog.hideWaiting();
        }
    }

    /**
     * Asks for the remote detail of this MAC and home device; when the request cannot be made,
     * only the wait dialog is closed.
     */
    final void requestCodeList() {
        try {
            ApiHolder.getRemoteControlApi().getRemoteDetail(handler, AppState.familyPrefix, homeDevice.getInfraredMac(), homeDevice.getHomeDeviceId());
        } catch (ApiException e1) {
            e1.printStackTrace();
            waitDialog.hideWaiting();
        }
    }

    /**
     * Asks for the stored codes of this home device; when the request cannot be made, only the
     * wait dialog is closed.
     */
    public void requestRemoteControl() {
        try {
            ApiHolder.getRemoteCodeApi().getListByHomeDeviceId(handler, AppState.familyPrefix, homeDevice.getHomeDeviceId());
        } catch (ApiException e1) {
            e1.printStackTrace();
            waitDialog.hideWaiting();
        }
    }

    /**
     * Inserts the row on its first save, stamping it with the home device id, and updates it
     * afterwards; then, if a button code is selected, sends content for that code to the server.
     * Returns false only when the database call fails, since a server-side error is only logged in
     * sendStoredCode.
     */
    boolean saveCustomData(String content) {
        try {
            if (customData.getHomeDeviceId() == null) {
            	customData.setHomeDeviceId(homeDevice.getHomeDeviceId());
                dbUtils.save(customData);
            } else {
                dbUtils.update(customData);
            }

            // 保存本次标签并发送到远程
            if (currentCode != null) {
                sendStoredCode(content);
            }
            
            return true;
        } catch (DbException e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Needs remoteControl, set by the handler's remote-control reply, for its id, and currentCode
     * to name the edited key.
     */
    private void sendStoredCode(String content) {
        try {
            ApiHolder.getRemoteCodeApi().editRemoteControlCode(handler, AppState.familyPrefix, remoteControl.getId(), currentCode, content);
        } catch (ApiException e6) {
            e6.printStackTrace();
        }
    }
    
    /**
     * Reuses one dialog instance of type 1 and shows it only when it is not already added, since
     * adding the same fragment twice throws; the callback routes a cancel to onCancel.
     */
    final void showBasicDialog() {
		if (basicDialog == null) {
			basicDialog = BasicDialogFragment.newInstance(1);
		}

		if (!basicDialog.isAdded()) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			getFragmentManager().findFragmentByTag("basicDialog");
			basicDialog.show(fragmentManager, "basicDialog");
			basicDialog.callback = this;
		}
	}
    
    @Override
    public void onCancel() {
    	cancelLearning();
    }

    /**
     * Ends a learning run: drops queued tick messages so no late tick counts, closes the dialog if
     * it was ever created, and stops the timers, which also resets learnTicks.
     */
    public void cancelLearning() {
        handler.removeMessages(1);

        if (basicDialog != null) {
            basicDialog.dismiss();
        }

        stopTimers();
    }
    
    /** 发送指令 */
    public void sendCommand(String keyIndex, String keyIndexString) throws DbException {
    	// A 50 ms vibration gives feedback on each press.
    	vibrator.vibrate(50);
    	// Refreshes the shared TldApplication device only when one is bound, so a null here keeps
    	// any earlier value.
    	if(seniorDevice != null){
    		TldApplication.seniorDevice = seniorDevice;
    	}
		// The send runs off the UI thread through TaskExecutor, with the stored code for the
		// button and its code string such as "1_0".
		TaskExecutor.getInstance().execute(new CommandRunnable(this, keyIndex, keyIndexString));
    }
    
	/**
	 * Both helpers post to the UI thread, so worker threads may call them.
	 */
	public void refreshView() {
		runOnUiThread(new StartRunnable(this));
	}
	
	public void hideLoading() {
		runOnUiThread(new StopRunnable(this));
	}
    
    // 获取设备控制标签数据
    public void applyCodeData(String codeIndex, String data) {
    	// Called from the handler once per code entry; the button update itself runs on the UI
    	// thread.
    	runOnUiThread(new AcButtonUpdateTask(this, codeIndex,data));
    }

    /**
     * Cancels and clears the timer and its task when present, so a repeated call finds nulls and
     * only resets learnTicks to 0.
     */
    private void stopTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        learnTicks = 0;
    }

    /**
     * Names are "ac" plus the code strings the buttons use, so "ac" + currentCode gives the
     * constant: "0_0" and "0_1" are the two power codes, "1_0" is temperature up, "100_0" the
     * timer key.
     */
    public enum AcActionCode {
    	ac0_0,//btn_ac_power
    	ac0_1,//btn_ac_power1 
    	ac1_0,//btn_ac_tem_add
		ac2_0,//btn_ac_tem_reduce
		ac3_0,//btn_ac_heating
		ac4_0,//btn_ac_cooling
		ac5_0,//btn_ac_fan_add
		ac6_0,//btn_ac_fan_reduce
		ac7_0,
		ac8_0,//btn_ac_wind
		ac9_0,//btn_ac_lr_wind
		ac7_1,
		ac7_2,
		ac7_3,
		ac7_4,
		ac7_5,
		ac8_1,
		ac8_2,
		ac10_0,
		ac11_0,
		ac12_0,
		ac100_0;//btn_time

        /**
         * Lowercases before lookup, so "AC7_1" gives ac7_1; a name with no matching constant
         * throws IllegalArgumentException and a null name throws NullPointerException.
         */
        public static AcActionCode fromName(String name) {
            return AcActionCode.valueOf(name.toLowerCase());
        }
    }

    enum AcState {
        AC_STATE_CLOSE, AC_STATE_OPEN;
    }

    enum AcMode {
        AC_MODE_AUTO, AC_MODE_COOL, AC_MODE_HUMIDITY, AC_MODE_WIND, AC_MODE_HEAT;
    }

    enum AcSpeed {
        AC_SPEED_AUTO, AC_SPEED_LOW, AC_SPEED_MID, AC_SPEED_HIGH;
    }

    enum AcKeyType {
        AC_KEY_SWITCH, AC_KEY_MODE, AC_KEY_TEMP_ADD, AC_KEY_TEMP_SUB, AC_KEY_WIND_SPPED;
    }
    
    /**
     * Swaps in the pressed background on down and restores it on up or move; returning false
     * leaves the event unconsumed, so the click and long-click handlers still run.
     */
    @OnTouch(R.id.btn_ac_tem_add)
    public boolean onTempAddTouch(View view, MotionEvent event) throws DbException {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	temLayout.setBackgroundResource(R.drawable.rm_ac_temperatureplu_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
        	temLayout.setBackgroundResource(R.drawable.rm_ac_temperature);
        }
		return false;
    }
    
    /**
     * Same pattern as temperature up, with the minus pressed image on the shared temperature
     * layout.
     */
    @OnTouch(R.id.btn_ac_tem_reduce)
    public boolean onTempReduceTouch(View view, MotionEvent event) throws DbException {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	temLayout.setBackgroundResource(R.drawable.rm_ac_temperaturemin_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
        	temLayout.setBackgroundResource(R.drawable.rm_ac_temperature);
        }
        return false;
    }

    /**
     * The fan keys share one layout, so each swaps in its own pressed image and restores the
     * common one.
     */
    @OnTouch(R.id.btn_ac_fan_add)
    public boolean onWindAddTouch(View view, MotionEvent event) throws DbException {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	fanLayout.setBackgroundResource(R.drawable.rm_ac_windup_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
        	fanLayout.setBackgroundResource(R.drawable.rm_ac_wind_velocity);
        }
		return false;
    }
    
    @OnTouch(R.id.btn_ac_fan_reduce)
    public boolean onWindReduceTouch(View view, MotionEvent event) throws DbException {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	fanLayout.setBackgroundResource(R.drawable.rm_ac_winddown_pre);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
        	fanLayout.setBackgroundResource(R.drawable.rm_ac_wind_velocity);
        }
        return false;
    }
	
	/**
	 * Chooses the power code the next press sends: false, the start value, sends "0_1" and true
	 * sends "0_0"; each press flips it.
	 */
	boolean powerOn = false;
	
    // 电源键-默认
	@OnClick(R.id.btn_ac_power)
	public void btn_ac_power(View view) throws DbException{
		// Example: the first press sends the stored btn_ac_power1 code under "0_1" and sets
		// powerOn; the next press sends btn_ac_power under "0_0".
		if(powerOn){
			currentCode = "0_0";
			sendCommand(customData.getBtn_ac_power(),currentCode);
			powerOn = false;
		}else{
			currentCode = "0_1";
			sendCommand(customData.getBtn_ac_power1(),currentCode);
			powerOn = true;
		}
	}
	
	// 电源键长按
	@OnLongClick(R.id.btn_ac_power)
	public boolean onPowerLongClick(View view) throws DbException{
		// Relearns the code the next short press would send, without changing powerOn; returning
		// true consumes the long press, so no click follows and the power state is not flipped.
		if(powerOn){
			currentCode = "0_0";
			showRelearnMenu(currentCode);
		}else{
			currentCode = "0_1";
			showRelearnMenu(currentCode);
		}
		return true;
	}
    
    // 设时键-默认
 	@OnClick(R.id.btn_time)
 	public void btn_btn_time(View view) throws DbException{
 		// currentCode is set before sending so a later saveCustomData reports against this key.
 		currentCode = "100_0";
 		sendCommand(customData.getBtn_time(),currentCode);
 	}
 	
 	// 设时键长按
 	@OnLongClick(R.id.btn_time)
 	public boolean onTimeLongClick(View view) throws DbException{
 		// Long-press handlers only set currentCode and open the relearn menu; nothing is sent.
 		currentCode = "100_0";
 		showRelearnMenu(currentCode);
 		return true;
 	}
 	
	// 温度加热
 	@OnClick(R.id.btn_ac_tem_add)
 	public void btn_ac_tem_add(View view) throws DbException{
 		// Example: from the start value 27, a press shows 28; the shown value changes before the
 		// send and has no limit in this class.
 		temperature++;
		roomTemText.setText(temperature + "");
 		currentCode = "1_0";
 		sendCommand(customData.getBtn_ac_tem_add(),currentCode);
 	}
 	
 	// 温度加热长按
 	@OnLongClick(R.id.btn_ac_tem_add)
 	public boolean onTempAddLongClick(View view) throws DbException{
 		currentCode = "1_0";
 		showRelearnMenu(currentCode);
 		return true;
 	}
	
	// 温度降低
 	@OnClick(R.id.btn_ac_tem_reduce)
 	public void btn_ac_tem_reduce(View view) throws DbException{
 		// Mirror of temperature up: 27 becomes 26 and code "2_0" is sent.
 		temperature--;
		roomTemText.setText(temperature + "");
 		currentCode = "2_0";
 		sendCommand(customData.getBtn_ac_tem_reduce(),currentCode);
 	}
 	
 	// 温度降低长按
 	@OnLongClick(R.id.btn_ac_tem_reduce)
 	public boolean onTempReduceLongClick(View view) throws DbException{
 		currentCode = "2_0";
 		showRelearnMenu(currentCode);
 		return true;
 	}
 	
 	// 风速加快
 	@OnClick(R.id.btn_ac_fan_add)
 	public void btn_ac_fan_add(View view) throws DbException{
 		// Fan keys send "5_0" up and "6_0" down; unlike the temperature keys they change no shown
 		// value.
 		currentCode = "5_0";
 		sendCommand(customData.getBtn_ac_fan_add(),currentCode);
 	}
 	
 	// 风速加快长按
 	@OnLongClick(R.id.btn_ac_fan_add)
 	public boolean onFanAddLongClick(View view) throws DbException{
 		currentCode = "5_0";
 		showRelearnMenu(currentCode);
 		return true;
 	}
	
	// 风速减慢
 	@OnClick(R.id.btn_ac_fan_reduce)
 	public void btn_ac_fan_reduce(View view) throws DbException{
 		currentCode = "6_0";
 		sendCommand(customData.getBtn_ac_fan_reduce(),currentCode);
 	}
 	
 	// 风速减慢长按
 	@OnLongClick(R.id.btn_ac_fan_reduce)
 	public boolean onFanReduceLongClick(View view) throws DbException{
 		currentCode = "6_0";
 		showRelearnMenu(currentCode);
 		return true;
 	}	
 	
	@OnClick(R.id.btn_ac_heating)
	public void btn_ac_heating(View view) throws DbException {
		// Heating swaps the screen background before sending "3_0"; cooling does the same with its
		// own background and "4_0".
		backgroundLayout.setBackgroundResource(R.drawable.rm_ac_background_heat);
		currentCode = "3_0";
		sendCommand(customData.getBtn_ac_heating(), currentCode);
	}
	
	@OnLongClick(R.id.btn_ac_heating)
	public boolean onHeatingLongClick(View view) throws DbException {
		currentCode = "3_0";
		showRelearnMenu(currentCode);
		return true;
	}

	@OnClick(R.id.btn_ac_cooling)
	public void btn_ac_cooling(View view) throws DbException {
		backgroundLayout.setBackgroundResource(R.drawable.rm_ac_background_up);
		currentCode = "4_0";
		sendCommand(customData.getBtn_ac_cooling(), currentCode);
	}
	
	@OnLongClick(R.id.btn_ac_cooling)
	public boolean onCoolingLongClick(View view) throws DbException {
		currentCode = "4_0";
		showRelearnMenu(currentCode);
		return true;
	}
	
	@OnClick(R.id.btn_ac_wind)
	public void btn_ac_wind(View view) throws DbException {
		// Both wind keys only send their codes, "8_0" here and "9_0" for left-right wind.
		currentCode = "8_0";
		sendCommand(customData.getBtn_ac_wind(), currentCode);
	}
	
	@OnLongClick(R.id.btn_ac_wind)
	public boolean onWindLongClick(View view) throws DbException {
		currentCode = "8_0";
		showRelearnMenu(currentCode);
		return true;
	}
  	
	@OnClick(R.id.btn_ac_lr_wind)
	public void btn_ac_lr_wind(View view) throws DbException {
		currentCode = "9_0";
		sendCommand(customData.getBtn_ac_lr_wind(), currentCode);
	}
	
	@OnLongClick(R.id.btn_ac_lr_wind)
	public boolean onLrWindLongClick(View view) throws DbException {
		currentCode = "9_0";
		showRelearnMenu(currentCode);
		return true;
	}

	@OnClick(R.id.btn_ac_mode)
	public void btn_ac_mode(View view) {
		// Each mode item gets two listeners built with this activity; the sheet has setCancelable
		// false but closes on an outside touch.
		new ActionSheetDialog(this).builder().setTitle("请选择模式").setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem("自动", ActionSheetDialog.SheetItemColor.Blue,new AutoModeSelectListener(this), new AutoModeChangeListener(this))
				.addSheetItem("制冷", ActionSheetDialog.SheetItemColor.Blue,new CoolModeSelectListener(this),	new CoolModeChangeListener(this))
		        .addSheetItem("除湿", ActionSheetDialog.SheetItemColor.Blue,new ArefactionModeListener(this), new ArefactionSendListener(this))
		        .addSheetItem("制热", ActionSheetDialog.SheetItemColor.Blue,new HeatingModeListener(this), new HeatingSendListener(this))
		        .addSheetItem("通风", ActionSheetDialog.SheetItemColor.Blue,new VentilateModeListener(this), new VentilateSendListener(this)).show();
	}
  	
	// 显示重新学习的菜单
	void showRelearnMenu(String  code) {
		// A single relearn item whose listener receives the code of the long-pressed button; an
		// outside touch does not close this sheet.
		new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("重新学习", ActionSheetDialog.SheetItemColor.Blue,
						new SendCommandListener(this,code), null).show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK acts: the returned home device replaces the current
		// one and is routed through RemoteLearnController; request 0 and all others are ignored.
		switch (requestCode) {
			case 0:
				break;
			case 2:
				if(resultCode==RESULT_OK){
					homeDevice = (HomeDevice) data.getExtras().getSerializable("homeDevice");
					new RemoteLearnController(context, true).routeByDeviceType(homeDevice);
				}
				break;
			default:
				break;
		}
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁计时器
        stopTimers();
        // Passing null removes every queued message and posted callback, so no late API reply or
        // tick reaches the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
