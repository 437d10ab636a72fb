/*
 * Edits which home devices are linked to one switch, whose id, name and number arrive as intent
 * extras. Two device lists are loaded through the home service, which reports back by posting
 * messages to SwitchHandler. Each reply replaces one list and rebuilds both grid adapters. Tapping
 * a cell moves its device to the opposite grid: the cell is snapshotted, the device is appended to
 * the other adapter, and after a short delay a runnable drives animateToTarget, which slides the
 * snapshot across a temporary layer on the window's decor view. Saving sends both grids' device
 * ids as comma-joined strings, and a true reply closes the screen.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.DeviceAdapter;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.myview.MyGridView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChannelSwitchActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Receives service results on the main thread and holds the activity only weakly, so a late
     * reply neither keeps a finished activity alive nor touches it once it has been collected.
     */
    private static class SwitchHandler extends Handler {

        private final WeakReference<ChannelSwitchActivity> activityRef;

        public SwitchHandler(ChannelSwitchActivity activity) {
            activityRef = new WeakReference<ChannelSwitchActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Once the activity has been collected, every message is dropped unhandled.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
            // Message 0 carries a text in obj that is only shown as a toast, with no other state
            // change.
            case 0:

                String msgStr = (String) msg.obj;
                activityRef.get().showToast(msgStr);
                break;
            // The 1312 and 1313 replies each replace one list (obj must be an ArrayList of
            // devices) and call refreshGrids, which rebuilds both adapters, so the two replies may
            // arrive in either order.
            case 1312:

                activityRef.get().waitDialog.dismiss();
                activityRef.get().boundDevices = (ArrayList) msg.obj;
                activityRef.get().refreshGrids();
                break;
            case 1313:

                activityRef.get().waitDialog.dismiss();
                activityRef.get().otherDevices = (ArrayList) msg.obj;
                activityRef.get().refreshGrids();
                break;
            case 1314:

                activityRef.get().waitDialog.dismiss();// 结束加载动画
                // The save reply carries a Boolean in obj; on false the dialog is dismissed but
                // the screen stays open.
                if ((Boolean) msg.obj) {
                    activityRef.get().showToast("保存成功");
                    activityRef.get().finish();
                }
                break;
            }
        }
    }

    Context activityContext;

    TextView switchNoText;

    TextView switchNameText;

    String switchId, switchName, switchNo, boundIds, otherIds;

    /**
     * Both lists start empty so refreshGrids can run in onCreate before any reply arrives.
     */
    ArrayList<HomeDevice> otherDevices = new ArrayList<HomeDevice>();
    ArrayList<HomeDevice> boundDevices = new ArrayList<HomeDevice>();

    DeviceAdapter otherAdapter, boundAdapter;

    DragGridView userGridView;

    MyGridView otherGridView;

    TextView relatedNumText;

    WaitDialog waitDialog;

    SwitchHandler handler;

    /**
     * Set when a move starts; while it is true, onItemClick ignores every tap in both grids, so
     * only one move runs at a time.
     */
    boolean busy = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_switch_channel);
        activityContext = this;
        switchId = getIntent().getStringExtra("switchId");
        switchName = getIntent().getStringExtra("switchName");
        switchNo = getIntent().getStringExtra("switchNo");
        // The handler must exist before loadSwitch and saveSwitch, which pass it to the service as
        // the reply target.
        handler = new SwitchHandler(this);
        waitDialog = new WaitDialog(activityContext);
        setupDoubleImageHeader("关联电器", "", "保存", 1,
                new ChannelSwitchHeaderListener(this));
        // bindViews must come before refreshGrids, which writes relatedNumText and sets adapters
        // on both grids.
        bindViews();
        refreshGrids();
        loadSwitch();
    }

    /**
     * An ApiException here only shows a toast; the grids stay empty.
     */
    private void loadSwitch() {
        try {
            ApiHolder.getHomeService().getSwitchDevices(handler, AppState.familyPrefix, AppState.family.getFamilyId(), switchId);
        } catch (ApiException e) {
            e.printStackTrace();
            showToast("加载失败");
        }
    }

    /**
     * Builds both id strings from each adapter's getDevices() in grid order. For ids 3, 7 and 9
     * the first loop yields "3,7,9", and an empty grid yields "". The strings are also kept in
     * boundIds and otherIds.
     */
    final void saveSwitch() {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = false;
        // The flag turns true after the first id, so a comma goes before each later id only.
        for (HomeDevice device : boundAdapter.getDevices()) {
            if (isFirst)
                sb.append(",");
            else
                isFirst = true;
            sb.append(device.getHomeDeviceId());
        }
        boundIds = sb.toString();
        sb = new StringBuilder();
        isFirst = false;
        for (HomeDevice device : otherAdapter.getDevices()) {
            if (isFirst)
                sb.append(",");
            else
                isFirst = true;
            sb.append(device.getHomeDeviceId());
        }
        otherIds = sb.toString();
        try {
            ApiHolder.getHomeService()
                    .saveSwitchDevices(handler, AppState.familyPrefix, switchId, boundIds,
                            otherIds);
        } catch (ApiException e) {
            e.printStackTrace();
            showToast("保存失败");
        }
    }

    /**
     * Creates new adapters on every call, so the grids show exactly the current contents of the
     * two lists; the count label is taken from boundDevices.
     */
    private void refreshGrids() {
        relatedNumText.setText("已关联的电器(" + boundDevices.size()
                + ")");
        boundAdapter = new DeviceAdapter(this, boundDevices);
        userGridView.setAdapter(boundAdapter);
        otherAdapter = new DeviceAdapter(this, otherDevices);
        otherGridView.setAdapter(otherAdapter);
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
    }

    private void bindViews() {
        // 绑定控件
        userGridView = (DragGridView) findViewById(R.id.userGridView);
        otherGridView = (MyGridView) findViewById(R.id.otherGridView);
        relatedNumText = (TextView) findViewById(R.id.related_num);
        switchNoText = (TextView) findViewById(R.id.switch_no);
        switchNameText = (TextView) findViewById(R.id.switch_name);
        switchNoText.setText("空开编号：" + switchNo);
        switchNameText.setText("空开名称：" + switchName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Both grids share this listener. parent.getId() tells which grid was tapped, and the device
     * always moves to the other grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!busy)
            switch (parent.getId()) { // 判断当前点击的是哪个GridView
            case R.id.userGridView:
                // Positions -1 and -2 are rejected before any snapshot or state change.
                if (position == -1 || position == -2) {
                    return;
                }
                final ImageView iconView = captureBitmap(view);
                if (iconView != null) {// 图像为空，则直接处理下一个点击事件
                    TextView itemNameText = (TextView) view
                            .findViewById(R.id.text_item);
                    // The start point is the name label's window position, not the cell's, and it
                    // is handed on to the runnable.
                    int[] locations = new int[2];
                    // 得到该View(TextView)以窗口为基准的坐标
                    itemNameText.getLocationInWindow(locations);
                    final HomeDevice device = ((DeviceAdapter) parent
                            .getAdapter()).getDevice(position);
                    final int fromPosition = position;
                    // busy is raised before the target adapter changes, so a second tap cannot
                    // start another move meanwhile.
                    busy = true;
                    // The device is appended to the target adapter while that adapter's visibility
                    // is off. The runnable posted 50 ms later receives the snapshot, start point,
                    // device and source position.
                    otherAdapter.setVisible(false);
                    otherAdapter.addDevice(device);
                    Handler handler = new Handler();
                    handler.postDelayed(new ChannelSwitchBindRunnable(this,
                            iconView, locations, device, fromPosition), 50);
                }
                break;
            case R.id.otherGridView:
                ImageView iconView2 = captureBitmap(view);
                if (iconView2 != null) {// 图像为空，则直接处理下一个点击事件
                    TextView itemNameText = (TextView) view
                            .findViewById(R.id.text_item);
                    int[] locations = new int[2];
                    // 得到该View(TextView)以窗口为基准的坐标
                    itemNameText.getLocationInWindow(locations);
                    final HomeDevice device = ((DeviceAdapter) parent
                            .getAdapter()).getDevice(position);
                    final int fromPosition = position;
                    busy = true;
                    boundAdapter.setVisible(false);
                    boundAdapter.addDevice(device);
                    // Only this direction updates the bound-count label here, using the target
                    // adapter's new count.
                    relatedNumText.setText("已关联的电器("
                            + boundAdapter.getCount() + ")");
                    Handler handler = new Handler();
                    handler.postDelayed(new ChannelSwitchMoveRunnable(this,
                            iconView2, locations, device, fromPosition), 50);
                }
                break;

            }
    }

    /**
     * Reads targetView's window position, then adds targetView itself as the only child of a new
     * full-window layer, so it must not already have a parent. The TranslateAnimation values are
     * offsets from that placed position: the icon moves from position plus fromLocation to
     * position plus toLocation in 300 ms. The listener receives the layer, the icon and the
     * destination grid.
     */
    void animateToTarget(View targetView, int[] fromLocation,
            int[] toLocation, final HomeDevice device, final GridView toGridV) {
        int toLocationTmp[] = new int[2];
        targetView.getLocationInWindow(toLocationTmp);
        final ViewGroup animatView = createOverlayLayer();
        final View iconV = placeOverlay(animatView, targetView, toLocationTmp);
        TranslateAnimation mytran = new TranslateAnimation(fromLocation[0],
                toLocation[0], fromLocation[1], toLocation[1]);
        mytran.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(mytran);
        iconV.startAnimation(animationSet);
        animationSet
                .setAnimationListener(new ChannelSwitchAnimationListener(this,
                        animatView, iconV, toGridV));
    }

    /**
     * The layer is a LinearLayout that fills the decor view, so the margins of its single child
     * place it at (x, y) measured from the decor view's corner.
     */
    private View placeOverlay(ViewGroup targetLayout, View iconV, int[] loc) {
        int x = loc[0];
        int y = loc[1];
        targetLayout.addView(iconV);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        iconV.setLayoutParams(mLayoutParams);
        return iconV;
    }

    /**
     * Each call adds a new layer on top of the decor view, and this method never removes it.
     */
    private ViewGroup createOverlayLayer() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this); // 用于容纳动画过程中的View
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        decor.addView(animLayout);
        return animLayout;
    }

    /**
     * destroyDrawingCache forces a fresh capture instead of a stale one. The image view keeps the
     * bitmap created from the cache, and caching is then switched off again.
     */
    private ImageView captureBitmap(View itemView) {
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = itemView.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        itemView.setDrawingCacheEnabled(false);
        return imageView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops service replies that are still queued, so none reaches the handler after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
