/*
 * Lets the user move home devices between a linked grid and an unlinked grid for the device whose
 * MAC arrives in the intent, then sends both sets to the home service. onCreate binds empty
 * adapters and then asks the service for the current lists. Replies arrive on InfraredHandler,
 * which stores each list and rebinds both grids. A tap on either grid snapshots the cell, adds the
 * device to the other grid's adapter and posts a runnable with the snapshot, start point and
 * device, while clickLocked blocks further taps. save joins each adapter's device ids into
 * comma-separated strings, and a true reply closes the screen.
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

public class ChannelInfraredActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * userGridView shows the linked devices through linkedAdapter; otherGridView shows the
     * unlinked ones through unlinkedAdapter.
     */
    DragGridView userGridView;
    MyGridView otherGridView;
    Context context;
    TextView relatedNumView;
    String mac;
    WaitDialog waitDialog;

    /**
     * Both lists start empty so the first bindAdapters call in onCreate has something to show
     * before the service replies; each reply replaces one whole list.
     */
    ArrayList<HomeDevice> unlinkedDevices = new ArrayList<HomeDevice>();
    ArrayList<HomeDevice> linkedDevices = new ArrayList<HomeDevice>();
    DeviceAdapter unlinkedAdapter;
    DeviceAdapter linkedAdapter;

    String linkedIds; //已关联的设备Id，“，”逗号分隔
    String unlinkedIds;//未关联的设备Id，“，”逗号分隔


    /**
     * Holds the activity only weakly, so a pending reply does not keep a closed screen in memory;
     * once the activity is collected, every message is dropped.
     */
    private static class InfraredHandler extends Handler {
        private final WeakReference<ChannelInfraredActivity> activityRef;

        public InfraredHandler(ChannelInfraredActivity activity) {
            activityRef = new WeakReference<ChannelInfraredActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }

            // Code 0 carries text to toast, 1315 and 1316 carry the linked and unlinked lists, and
            // 1317 carries the save result as a Boolean.
            switch (msg.what) {
                case 0:
                    String info = (String) msg.obj;
                    activityRef.get().showToast(info);
                    break;
                case 1315://已关联电器
                    activityRef.get().waitDialog.dismiss();
                    // The two lists arrive as separate messages, each followed by a full rebind,
                    // so between them one grid can show fresh data while the other still shows the
                    // old list.
                    activityRef.get().linkedDevices = (ArrayList<HomeDevice>) msg.obj;
                    activityRef.get().bindAdapters();
                    break;
                case 1316://未关联电器
                    activityRef.get().waitDialog.dismiss();
                    activityRef.get().unlinkedDevices = (ArrayList<HomeDevice>) msg.obj;
                    activityRef.get().bindAdapters();

                    break;
                case 1317:
                    activityRef.get().waitDialog.dismiss();
                    boolean result = (Boolean)msg.obj;
                    // On false only the dialog is closed; the screen stays open.
                    if(result){
                        activityRef.get().showToast("保存成功");
                        activityRef.get().finish();
                    }
                    break;
            }
        }
    }

    InfraredHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        context = this;
        // Read from the "mac" extra and sent with both the query and the save.
        mac = getIntent().getStringExtra("mac");

        handler = new InfraredHandler(this);
        waitDialog = new WaitDialog(context);

        setupDoubleImageHeader("关联电器", "", "保存", 1, new ChannelInfraredHeaderListener(this));

        findViews();
        // Binds empty adapters first so the grids and the count label are set up before
        // loadDevices gets an answer.
        bindAdapters();
        loadDevices();
    }

    private void loadDevices() {
        try {
            // Results come back later as handler messages; only an ApiException thrown while
            // issuing the request is handled here.
            ApiHolder.getHomeService().queryInfraredDevices(handler, AppState.familyPrefix, AppState.family.getFamilyId(), mac);
        } catch (ApiException e) {
            e.printStackTrace();
            showToast("加载失败");
        }
    }

    /**
     * Reads the adapters rather than the list fields, so devices added by taps since the last bind
     * are included. Example: linked ids 3, 7 and 9 give "3,7,9", a single unlinked id 5 gives "5",
     * and an empty grid gives an empty string.
     */
    final void save(){
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        for(HomeDevice d : this.linkedAdapter.getDeviceList()){
            // The flag is false only before the first id, so a comma is written before every id
            // except the first.
            if (!first) {
                first = true;
            }else{
                sb.append(",");
            }
            sb.append(d.getHomeDeviceId());
        }
        linkedIds = sb.toString();

        sb = new StringBuilder();
        first = false;
        for(HomeDevice d : this.unlinkedAdapter.getDeviceList()){
            if (!first) {
                first = true;
            }else{
                sb.append(",");
            }
            sb.append(d.getHomeDeviceId());
        }
        unlinkedIds = sb.toString();

        try{
            ApiHolder.getHomeService().saveInfraredDevices(handler,AppState.familyPrefix,mac,linkedIds,unlinkedIds);
        }catch(ApiException e){
            e.printStackTrace();
            showToast("保存失败");
        }
    }

    /**
     * Builds new adapters from the current list fields on every call, so linkedAdapter and
     * unlinkedAdapter always refer to the ones now on screen. With 4 linked devices the label
     * reads (4).
     */
    private void bindAdapters() {
        relatedNumView.setText("已关联的电器(" + linkedDevices.size() +")");

        linkedAdapter = new DeviceAdapter(this, linkedDevices);
        userGridView.setAdapter(linkedAdapter);

        unlinkedAdapter = new DeviceAdapter(this, unlinkedDevices);
        otherGridView.setAdapter(unlinkedAdapter);

        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
    }

    private void findViews() {
        userGridView = (DragGridView) findViewById(R.id.userGridView);
        otherGridView = (MyGridView) findViewById(R.id.otherGridView);
        relatedNumView = (TextView)findViewById(R.id.related_num);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    boolean clickLocked = false;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a move is in progress, further taps on either grid are ignored; the flag is set
        // below, before the delayed step is posted.
        if (clickLocked) {
            return;
        }

        switch(parent.getId()) {
            case R.id.userGridView:
                // Positions -1 and -2 are rejected here, before any snapshot is taken.
                if (position == -1 || position == -2) {
                    return;
                }
                ImageView bigImage = snapshot(view);
                if (bigImage == null) {
                    return;
                }
                TextView imageName = (TextView)view.findViewById(R.id.text_item);

                int[] pointer = new int[2];
                // The window position of the item's label, not of the cell itself, becomes the
                // start point given to the runnable.
                imageName.getLocationInWindow(pointer);
                HomeDevice thatDevice = ((DeviceAdapter)parent.getAdapter()).getDevice(position);
                clickLocked = true;
                // The device is added to the unlinked adapter at once, after setVisible(false) is
                // called on it; the runnable also gets the device's old position.
                unlinkedAdapter.setVisible(false);
                unlinkedAdapter.addDevice(thatDevice);

                // A new Handler on the main thread runs the runnable about 50 ms later, on a later
                // pass of the message loop after this adapter change.
                new Handler().postDelayed(new ChannelInfraredBindRunnable(this, bigImage, pointer, thatDevice, position), 50);
                break;

            // Unlike the linked grid, this branch has no position check.
            case R.id.otherGridView:
                bigImage = snapshot(view);
                if (bigImage == null) {
                    return;
                }
                imageName = (TextView)view.findViewById(R.id.text_item);

                pointer = new int[2];
                imageName.getLocationInWindow(pointer);
                thatDevice = ((DeviceAdapter)parent.getAdapter()).getDevice(position);
                clickLocked = true;
                linkedAdapter.setVisible(false);
                linkedAdapter.addDevice(thatDevice);

                // The label is updated right away from the adapter count, which already includes
                // the device just added: with 2 linked devices, tapping an unlinked one shows (3).
                relatedNumView.setText("已关联的电器(" + linkedAdapter.getCount() +")");

                new Handler().postDelayed(new ChannelInfraredMoveRunnable(this, bigImage, pointer, thatDevice, position), 50);
                break;
        }
    }

    /**
     * Places the snapshot in a new full-screen overlay at its own window position and animates it
     * there. The listener gets the overlay, snapshot and target grid for the end of the move.
     */
    void runFlyAnimation(final View bigImage, int[] to, int[] from, final HomeDevice thatDevice, final GridView targetGridView) {

        int[] pointer = new int[2];
        bigImage.getLocationInWindow(pointer);

        final ViewGroup viewGroup = createOverlay();
        View floatView = addOverlay(viewGroup, bigImage, pointer);

        // TranslateAnimation takes fromX, toX, fromY, toY deltas, so the copy starts offset by to
        // and ends offset by from, relative to where addOverlay placed it.
        TranslateAnimation translate = new TranslateAnimation(to[0],from[0],to[1],from[1]);
        translate.setDuration(300);

        AnimationSet set = new AnimationSet(true);
        // Fill-after is off, so when the 300 ms run ends the view returns to its laid-out spot.
        set.setFillAfter(false);
        set.addAnimation(translate);

        floatView.startAnimation(set);
        // Attaching the listener after startAnimation still works, because the animation only
        // begins on the next drawn frame.
        set.setAnimationListener(new ChannelInfraredAnimationListener(this, viewGroup, bigImage, targetGridView));
    }

    private View addOverlay(ViewGroup viewGroup, View bitmapImg, int[] pointer) {
        int x = pointer[0];
        int y = pointer[1];

        // The left and top margins place the view x and y pixels into the overlay. Because the
        // overlay fills the window, window coordinates map straight onto it.
        viewGroup.addView(bitmapImg);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;

        bitmapImg.setLayoutParams(lp);

        return bitmapImg;
    }

    /**
     * Adds a new LinearLayout on top of the window's decor view on every call, so each animation
     * gets its own layer above the content.
     */
    private ViewGroup createOverlay() {
        ViewGroup parentView = (ViewGroup) getWindow().getDecorView();
        ViewGroup overlayView = new LinearLayout(this);
        overlayView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentView.addView(overlayView);
        return overlayView;
    }

    private ImageView snapshot(View view) {
        // Clearing any old cache first makes the copy show the view as drawn now. createBitmap
        // copies the pixels, so the image survives when the cache is turned off on the next line.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap shotBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        ImageView newImageView = new ImageView(this);
        newImageView.setImageBitmap(shotBitmap);
        return newImageView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes messages still queued on the handler when the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
