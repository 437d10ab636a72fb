/*
 * Hosts one device's control pages in a ViewPager. Each page is the decor view of a child activity
 * started through a LocalActivityManager. An infrared MAC can give a remote page, chosen from the
 * device type and the learning state, and a plug MAC adds an SpPlugActivity page. With an infrared
 * MAC, queryLearningState runs first and SwitchHandler builds the pages from the 2104 reply. Page
 * switches start or stop the plug activity's timer, and onDestroy tears down both child activities
 * by their tab ids.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerRemoteControlDto;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.myview.adapter.DevicePopup;
import com.synolor.wmi.app.myview.viewpagerindicator.TabPageIndicator;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器控制
 */
@ContentView(R.layout.activity_rmsp_switch)
public class RmSpSwitchActivity extends BaseActivity {

    @ViewInject(R.id.pager)
    ViewPager viewPager;
    @ViewInject(R.id.indicator)
    TabPageIndicator indicator;

    /**
     * These strings are both the tab titles and the ids under which the child activities are
     * started and looked up; the plug page is always found under tabTitles[1].
     */
    private static final String[] tabTitles = new String[] {"红外遥控","插座控制"};
    Context context;
    MyPagerAdapter viewPagerAdapter;
    DevicePopup helper;
    WaitDialog waitDialog;
    Fragment[] fragments = new Fragment[2];
    FragmentPagerAdapter fragmentAdapter;
    public HomeDevice homeDevice;
    SwitchHandler handler;
    /**
     * The isLearning value from the 2104 reply; setupPages compares it with "0" for type "1"
     * devices.
     */
    String learningState;
    /**
     * Set by setupPages; each stays null when its page is not offered.
     */
    Intent remoteIntent, plugIntent;
    /**
     * Page views in display order. They are rebuilt on each setupPages call and shared by
     * reference with the adapter.
     */
    List<View> pageViews = new ArrayList<View>();
    private ArrayList<View> cachedViews = new ArrayList<View>();
    /**
     * Created in onCreate and given the saved state through dispatchCreate before any child
     * activity is started.
     */
    private LocalActivityManager activityManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this);
        context = this;
        handler = new SwitchHandler(this);
        waitDialog = new WaitDialog(context);
        // The "homeDevice" extra is required, since getName is called on it on the next line.
        homeDevice = (HomeDevice) getIntent().getSerializableExtra("homeDevice");
        setupDoubleImageHeader(homeDevice.getName(), "", "", R.drawable.icon_header_more, new SpSwitchAddListener(this));

        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);

        // With an infrared MAC, pages are built after the 2104 reply, because setupPages
        // reads learningState, or at once if the request fails. Without one, learningState stays
        // null, which setupPages never reads then.
        if(!StringUtils.isEmpty(homeDevice.getInfraredMac()))
            queryLearningState();
        else
            setupPages();
    }

    public void setHomeDevice(HomeDevice homeDevice) {
        this.homeDevice = homeDevice;
    }
    public HomeDevice getHomeDevice() {
        return homeDevice;
    }

    /**
     * For type "1", learningState "0" picks RmAcYunActivity; any other value, including null,
     * picks RmAcCustomActivity. Type "5" picks RmFanActivity. No other type gets a remote intent
     * from this method.
     */
    private void setupPages(){
        if(!StringUtils.isEmpty(homeDevice.getInfraredMac())) {
            if(homeDevice.getType().trim().equals("1")) {
                if(null != learningState && learningState.trim().equals("0")) {
                    remoteIntent = new Intent(getApplicationContext(), RmAcYunActivity.class);
                }else{
                    remoteIntent = new Intent(getApplicationContext(), RmAcCustomActivity.class);
                }
            }else if(!homeDevice.getType().trim().equals("2")
                    && !homeDevice.getType().trim().equals("3")
                    && !homeDevice.getType().trim().equals("4")){
                // 其余类型不提供红外遥控页
                if(homeDevice.getType().trim().equals("5")){
                    remoteIntent = new Intent(getApplicationContext(), RmFanActivity.class);
                }else if(!homeDevice.getType().trim().equals("6")
                        && !homeDevice.getType().trim().equals("7")
                        && !homeDevice.getType().trim().equals("8")
                        && !homeDevice.getType().trim().equals("9")) {
                    homeDevice.getType().trim().equals("10");
                }
            }
        }
        // The plug page depends only on the plug MAC, separately from the infrared checks.
        if(!StringUtils.isEmpty(homeDevice.getPlugMac())) {
            plugIntent = new Intent(getApplicationContext(), SpPlugActivity.class);
        }

        // Cleared so a second call does not add the same pages again.
        if(pageViews.size()!=0)
            pageViews.clear();
        // The remote page is added first. When both pages exist, remote is position 0 and plug is
        // position 1, which matches the cases in notifyPageChanged.
        if(null != remoteIntent) {
            remoteIntent.putExtra("homeDevice", homeDevice);
            remoteIntent.putExtra("title", 1);
            View view = createPageView(tabTitles[0],remoteIntent);
            pageViews.add(view);
        }
		if(null != plugIntent) {
            plugIntent.putExtra("homeDevice", homeDevice);
            plugIntent.putExtra("title", 1);
            View view = createPageView(tabTitles[1],plugIntent);
            pageViews.add(view);
        }

        // The adapter is created once. setViews then hands it the list and calls
        // notifyDataSetChanged.
        if(null == viewPagerAdapter) {
            viewPagerAdapter = new MyPagerAdapter(pageViews);
        }
        viewPagerAdapter.setViews(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new MyOnPageChangeListener());
        // With a single page the tab strip is hidden.
        if(pageViews.size()==1){
            indicator.setVisibility(View.GONE);
        }else
            indicator.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the child activity under the given id and returns its window's decor view, which the
     * pager adds as a page.
     */
    private View createPageView(String id, Intent intent){
        return activityManager.startActivity(id, intent).getDecorView();
    }

    /**
     * 切换页卡之后的回调
     */
    private void notifyPageChanged(int position) {
        // Returns null when no plug page was started, and neither case then does anything.
        Activity activity = activityManager.getActivity(tabTitles[1]);
        switch (position){
            case 0:
                // Leaving the plug page stops its timer.
                if(null != activity && activity instanceof SpPlugActivity)
                    ((SpPlugActivity)activity).stopTimer();
                break;
            case 1:
                if(null != activity && activity instanceof SpPlugActivity) {
                    // The first visit to the plug page loads its status (device is still null
                    // then); later visits restart its timer.
                    if(null == ((SpPlugActivity) activity).device)
                        ((SpPlugActivity) activity).loadPlugStatus();
                    else
                        ((SpPlugActivity) activity).startTimer();
                }
                break;
            default:
                break;
        }
    }

    /** * ViewPager适配器 */
    public class MyPagerAdapter extends PagerAdapter {
        List<View> views = new ArrayList<View>();
        public MyPagerAdapter(List<View> views) {
            // Keeps the caller's list itself, so the adapter and pageViews share one list object.
            this.views = views;
        }
        public void setViews(List<View> views) {
            this.views = views;
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes every child of the container, not only the page at position.
            container.removeAllViews();
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which setupPages relies
            // on after it swaps views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 这个方法用来实例化页卡
            container.addView(views.get(position), 0);// 添加页卡
            return views.get(position);
        }
        @Override
        public int getCount() {
            return views.size();// 返回页卡的数量
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title follows the position: 0 gives tabTitles[0] and 1 gives tabTitles[1].
            return tabTitles[position%tabTitles.length];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works because instantiateItem returns the view itself as the key.
            return arg0 == arg1;
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            Log.i("onPageSelected", "position="+arg0);
            // Only page selection is acted on; scroll events are ignored.
            notifyPageChanged(arg0);
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
        @Override
        public void onPageScrollStateChanged(int arg0) {}
    }

    /**
     * The reply arrives as 2104. If the call throws, the pages are built at once with
     * learningState null, so a type "1" device falls back to RmAcCustomActivity.
     */
    private void queryLearningState(){
        waitDialog.showWait();
        try {
            ApiHolder.getRemoteControlApi().getRemoteDetail(
                    handler, AppState.familyPrefix, homeDevice.getInfraredMac(), homeDevice.getHomeDeviceId());
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.hideWait();
            setupPages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 replaces homeDevice with the returned one and routes it through
        // RemoteLearnController; the pages are not rebuilt.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            homeDevice = (HomeDevice) data.getExtras().getSerializable("homeDevice");
            new RemoteLearnController(context, true).routeByDeviceType(homeDevice);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both child activities are destroyed by the ids they were started under, before the
        // manager itself.
        activityManager.destroyActivity(tabTitles[0], true);
        activityManager.destroyActivity(tabTitles[1], true);
        activityManager.dispatchDestroy(true);
        pageViews = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Weak reference, so a late 2104 reply is ignored once the activity has been collected.
     */
    private static class SwitchHandler extends Handler {
        private final WeakReference<RmSpSwitchActivity> activityRef;

        public SwitchHandler (RmSpSwitchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 2104:
                    activityRef.get().waitDialog.hideWait();
                    HerRemoteControlDto remoteControlDto = (HerRemoteControlDto) msg.obj;
                    // Stored before setupPages, which reads it to choose the remote page.
                    activityRef.get().learningState = remoteControlDto.getIsLearning();
                    activityRef.get().setupPages();
                    break;
                default:
                    break;
            }
            // The base Handler's handleMessage does nothing, so this adds no further handling.
            super.handleMessage(msg);
        }
    }
}
