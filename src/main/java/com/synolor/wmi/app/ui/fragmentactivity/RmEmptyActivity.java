/*
 * Shows a placeholder screen for a home device that has no smart device bound yet, and lets the
 * user start binding either an infrared controller or a plug from an action sheet. The device
 * arrives as the "homeDevice" serializable extra, and the sheet items hand off to
 * RmEmptyInfraredListener and RmEmptyPlugListener. Results that come back with request codes 11
 * and 12 update the device's MAC and call the remote API, passing the shared handler.
 * RmEmptyHandler then receives the API replies and either finishes the screen or routes to the
 * learning screen through RemoteLearnController.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.myview.adapter.DevicePopup;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;

import java.lang.ref.WeakReference;

@ContentView(R.layout.rm_empty_layout)
public class RmEmptyActivity extends BaseActivity {
    Context context;
    /**
     * Replaced by the device returned from request code 2; otherwise it stays the one passed in
     * the launching intent.
     */
    HomeDevice device;
    DevicePopup devicePopup;
    WaitDialog waitDialog;
    /**
     * Every API call in this class posts its reply here, so it must exist before onActivityResult
     * can run a request.
     */
    RmEmptyHandler handler;
    @ViewInject(R.id.tip_text)
    private TextView tipText;
    @ViewInject(R.id.button)
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are static xUtils logging settings, so they affect logging for the whole process,
        // not just this screen.
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        // Injection fills tipText and actionButton; it must run before they are used below, or
        // they would still be null.
        ViewUtils.inject(this);
        context = this;
        handler = new RmEmptyHandler(this);
        waitDialog = new WaitDialog(context);
        // The extra is required, because device.getName() is dereferenced right after.
        device = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
        tipText.setText("该电器还未绑定智能设备");
        actionButton.setText("马上绑定智能设备");
        setupDoubleImageHeader(device.getName(), "",
                             "", R.drawable.icon_header_more, new EmptyHeaderCallback(this));
    }

    @OnClick(R.id.button)
    public void button(View view) {
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("", ActionSheetDialog.SheetItemColor.Blue,
                new RmEmptyInfraredListener(this), null).addSheetItem("", ActionSheetDialog.SheetItemColor.Blue, new RmEmptyPlugListener(this), null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled child activity leaves the device
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // Request 2 swaps in the device returned by the child activity and goes straight
                // to the learning route for its type, with no API call.
                device = (HomeDevice) data.getExtras().getSerializable(
                        "homeDevice");
                new RemoteLearnController(context, true)
                        .routeByDeviceType(device);
            }
            // Request 11 binds an infrared controller: the MAC is stored on the device and the
            // edit call is sent, and the reply arrives on the handler.
            if (requestCode == 11) {
                Bundle bundle = data.getExtras();
                String mac_infrared = bundle.getString("mac_infrared");
                String cloudURL = bundle.getString("cloudURL");
                device.setInfraredMac(mac_infrared);
                // A null or empty cloud URL is sent as an empty string.
                if(StringUtils.isEmpty(cloudURL)){
                    cloudURL= "";
                }
                String autoDateSync = "";
                // autoDateSync is "1" for any type other than "1". For example, type "2" sends
                // "1", while type "1" sends "".
                if(!device.getType().equals("1")){
                    autoDateSync="1";
                }
                try {
                    ApiHolder.getRemoteControlApi().editRemoteControl(handler, AppState.familyPrefix,"", device.getName(),device.getType(), mac_infrared, device.getHomeDeviceId(),cloudURL,autoDateSync);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            // Request 12 binds a plug by MAC, and the reply arrives on the handler.
            if (requestCode == 12) {
                Bundle bundle = data.getExtras();
                String mac_plug = bundle.getString("mac_plug");
                device.setPlugMac(mac_plug);

                try {
                    ApiHolder.getHomeService().bindPlug(handler,AppState.familyPrefix,
                            device.getHomeDeviceId(),  mac_plug);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none are handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity only weakly, so a pending API reply does not keep a destroyed screen in
     * memory, and messages are ignored once it has been collected.
     */
    static class RmEmptyHandler extends Handler {

        private final WeakReference<RmEmptyActivity> activityRef;

        public RmEmptyHandler(RmEmptyActivity activity) {
            activityRef = new WeakReference<RmEmptyActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Bind result: true returns RESULT_OK to the caller and closes this screen, while
                // false keeps it open.
                case 1002:
                    activityRef.get().waitDialog.hideLoading();
                    boolean rs = (Boolean) msg.obj;
                    if (rs) {
                        activityRef.get().showToast("");
                        activityRef.get().setResult(RESULT_OK);
                        activityRef.get().finish();
                    } else {
                        activityRef.get().showToast("");
                    }

                    break;
                // Edit result: only on true does it open the learning route for the device and
                // close this screen. On false it only hides the loading dialog.
                case 1308:
                    activityRef.get().waitDialog.hideLoading();
                    boolean rs1 = (Boolean) msg.obj;
                    if(rs1){
                        activityRef.get().showToast("");
                        new RemoteLearnController(activityRef.get(), true)
                                .routeByDeviceType(activityRef.get().device);
                        activityRef.get().finish();
                    }
                    break;
                // Handled without checking msg.obj: it always routes to learning and closes.
                case 2100:
                    activityRef.get().waitDialog.hideLoading();
                    activityRef.get().showToast("");
                    new RemoteLearnController(activityRef.get(), true)
                            .routeByDeviceType(activityRef.get().device);
                    activityRef.get().finish();
                    break;
                default:
                    break;
            }

        }
    }


}
