/*
 * Lets the user move home devices between a linked grid and an unlinked grid for the device whose
 * MAC is passed in the intent, then saves the split through the home service. onCreate binds empty
 * adapters and requests both lists; PlugHandler stores each reply and rebinds the grids. Tapping
 * an item snapshots it, adds the device to the opposite adapter and posts a runnable after 50 ms,
 * while clickLocked holds off other taps. save turns each adapter's ids into a comma-separated
 * string and sends both, and a true reply finishes the activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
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

public class ChannelPlugActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * userGridView holds the linked devices via linkedAdapter; otherGridView holds the unlinked
     * ones via unlinkedAdapter.
     */
    DragGridView userGridView;
    MyGridView otherGridView;
    Context context;
    TextView relatedNumView;
    String mac;
    WaitDialog waitDialog;

    /**
     * Empty until the service answers, so the bind in onCreate works before any data arrives; each
     * list reply swaps in a whole new list.
     */
    ArrayList<HomeDevice> unlinkedDevices = new ArrayList<HomeDevice>();
    ArrayList<HomeDevice> linkedDevices = new ArrayList<HomeDevice>();
    DeviceAdapter unlinkedAdapter;
    DeviceAdapter linkedAdapter;

    String linkedIds; //已关联的设备Id，“，”逗号分隔
    String unlinkedIds;//未关联的设备Id，“，”逗号分隔

    /**
     * The weak reference lets a closed activity be collected even while a request is outstanding;
     * after that, messages are ignored.
     */
    private static class PlugHandler extends Handler {
        private final WeakReference<ChannelPlugActivity> activityRef;

        public PlugHandler(ChannelPlugActivity activity) {
            activityRef = new WeakReference<ChannelPlugActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }

            // Code 0 carries text to toast, 1318 the save result as a Boolean, and 1319 and 1320
            // the linked and unlinked lists.
            switch (msg.what) {
                case 0:
                    String info = (String) msg.obj;
                    activityRef.get().showToast(info);
                    break;

                case 1318:
                    activityRef.get().waitDialog.dismiss();
                    boolean result = (Boolean)msg.obj;
                    // When the result is false the dialog is dismissed and the screen stays open.
                    if(result){
                        activityRef.get().showToast("保存成功");
                        activityRef.get().finish();
                    }
                    break;

                case 1319://已关联电器
                    activityRef.get().waitDialog.dismiss();
                    // Each list arrives in its own message and triggers a full rebind, so for a
                    // moment one grid may be current while the other is not.
                    activityRef.get().linkedDevices = (ArrayList<HomeDevice>) msg.obj;
                    activityRef.get().bindAdapters();
                    break;

                case 1320://未关联电器
                    activityRef.get().waitDialog.dismiss();
                    activityRef.get().unlinkedDevices = (ArrayList<HomeDevice>) msg.obj;
                    activityRef.get().bindAdapters();

                    break;


            }
        }
    }

    PlugHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        context = this;
        Intent intent = getIntent();
        // The "mac" extra is passed to both queryPlugDevices and savePlugDevices.
        mac = intent.getStringExtra("mac");

        handler = new PlugHandler(this);
        waitDialog = new WaitDialog(context);

        setupDoubleImageHeader("关联电器", "", "保存", 1, new ChannelPlugHeaderListener(this));
        findViews();
        // Empty adapters are bound before loading so the grids and the count label are ready while
        // the request runs.
        bindAdapters();
        loadDevices();
    }

    private void loadDevices() {
        try {
            // The answer comes back through handler; the catch covers only an ApiException raised
            // while sending the request.
            ApiHolder.getHomeService().queryPlugDevices(handler, AppState.familyPrefix, AppState.family.getFamilyId(), mac);
        } catch (ApiException e) {
            e.printStackTrace();
            showToast("加载电器失败");
        }
    }

    /**
     * Uses the adapters' lists, which include devices added by taps after the last bind. Example:
     * linked ids 2 and 8 give "2,8", and an empty unlinked grid gives an empty string.
     */
    final void save(){
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        for(HomeDevice d : this.linkedAdapter.getDeviceList()){
            // first turns true after the first id, so commas go between ids and never before the
            // first or after the last.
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
            ApiHolder.getHomeService().savePlugDevices(handler,AppState.familyPrefix,mac,linkedIds,unlinkedIds);
        }catch(ApiException e){
            e.printStackTrace();
            showToast("保存失败");
        }
    }

    /**
     * Creates fresh adapters from the list fields on each call, keeping linkedAdapter and
     * unlinkedAdapter in step with the grids. The label counts linkedDevices, so 5 devices show
     * (5).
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    boolean clickLocked = false;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One move at a time: the flag is raised below before the delayed step is posted, and any
        // tap while it is set returns here.
        if (clickLocked) {
            return;
        }

        switch(parent.getId()) {
            case R.id.userGridView:
                // Only the linked grid rejects positions -1 and -2, and it does so before
                // snapshotting.
                if (position == -1 || position == -2) {
                    return;
                }
                ImageView bigImage = snapshot(view);
                if (bigImage == null) {
                    return;
                }
                TextView imageName = (TextView)view.findViewById(R.id.text_item);

                int[] pointer = new int[2];
                // The start point is the window position of the item's label, not of the whole
                // cell.
                imageName.getLocationInWindow(pointer);
                HomeDevice thatDevice = ((DeviceAdapter)parent.getAdapter()).getDevice(position);
                clickLocked = true;
                // setVisible(false) is called on the unlinked adapter before the device is added
                // to it; the old position goes to the runnable.
                unlinkedAdapter.setVisible(false);
                unlinkedAdapter.addDevice(thatDevice);

                // Posted through a new main-thread Handler with a 50 ms delay, so it runs on a
                // later loop pass than this adapter change.
                new Handler().postDelayed(new ChannelPlugBindRunnable(this, bigImage, pointer, thatDevice, position), 50);
                break;

            case R.id.otherGridView:
                // No position check here, unlike the linked grid.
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

                // Counts through linkedAdapter, which already holds the new device: 4 linked
                // before the tap gives (5).
                this.relatedNumView.setText("已关联的电器(" + linkedAdapter.getCount() +")");

                new Handler().postDelayed(new ChannelPlugMoveRunnable(this, bigImage, pointer, thatDevice, position), 50);
                break;
        }
    }

    /**
     * Puts the snapshot in a new full-screen overlay at its own window position and moves it for
     * 300 ms. The listener receives the overlay, snapshot and target grid.
     */
    void runFlyAnimation(final View bigImage, int[] to, int[] from, final HomeDevice thatDevice, final GridView targetGridView) {

        int[] pointer = new int[2];
        bigImage.getLocationInWindow(pointer);

        final ViewGroup viewGroup = createOverlay();
        View floatView = addOverlay(viewGroup, bigImage, pointer);

        // The arguments are fromX, toX, fromY, toY deltas, so motion runs from an offset of to
        // toward an offset of from, relative to the overlay position.
        TranslateAnimation translate = new TranslateAnimation(to[0],from[0],to[1],from[1]);
        translate.setDuration(300);

        AnimationSet set = new AnimationSet(true);
        // With fill-after off, the view snaps back to its layout position when the animation ends.
        set.setFillAfter(false);
        set.addAnimation(translate);

        floatView.startAnimation(set);
        // The listener is set after startAnimation, but it is still in place when the run starts
        // on the next frame.
        set.setAnimationListener(new ChannelPlugAnimationListener(this, viewGroup, bigImage, targetGridView));
    }

    private View addOverlay(ViewGroup viewGroup, View bitmapImg, int[] pointer) {
        int x = pointer[0];
        int y = pointer[1];

        // In a full-window overlay, left and top margins equal to window coordinates put the view
        // where the original sat.
        viewGroup.addView(bitmapImg);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;

        bitmapImg.setLayoutParams(lp);

        return bitmapImg;
    }

    /**
     * Each call stacks a new full-screen LinearLayout on the decor view, drawing above the
     * activity's content.
     */
    private ViewGroup createOverlay() {
        ViewGroup parentView = (ViewGroup) getWindow().getDecorView();
        ViewGroup overlayView = new LinearLayout(this);
        overlayView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentView.addView(overlayView);
        return overlayView;
    }

    private ImageView snapshot(View view) {
        // Destroying the old cache forces a fresh capture, and createBitmap copies it before the
        // cache is disabled and released.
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
        // Clears messages still queued on the handler as the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
