/*
 * Drives the home screen: it loads the user's families from the API, picks the current one, then
 * fetches its router status and its scenarios, and fills the header, switch strip, power totals,
 * home view and scenario pages from the results. Every API call reports back through the
 * MessageHandler, and each reply starts the next step: family list, then router status, then
 * scenarios, then a full redraw in refreshMainView. State is shared through static fields on
 * AppState and MainFragmentActivity, so the order of these steps matters. Push callbacks from
 * Notifier update the view afterwards, and a daemon Timer runs a refresh task every minute while
 * the fragment is between onActivityCreated/onResume and onStop.
 */
package com.synolor.wmi.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.HomeTopAdapter;
import com.synolor.wmi.app.adapter.MyViewPagerAdapter;
import com.synolor.wmi.app.adapter.ScenePageAdapter;
import com.synolor.wmi.app.model.AirSwitchItem;
import com.synolor.wmi.app.model.HerEnergyRouteDto;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.StateData;
import com.synolor.wmi.app.model.WarnData;
import com.synolor.wmi.app.model.WmiScenarioDto;
import com.synolor.wmi.app.myview.HorizontalListView;
import com.synolor.wmi.app.myview.MarqueeTextView;
import com.synolor.wmi.app.myview.PageIndicator;
import com.synolor.wmi.app.myview.adapter.FamilyManagePopup;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.WarnSoundService;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.AddorEditFamilyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterBindActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ScanResultActivity;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.androidpn.Notifier;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @功能: 首页界面
 */
public class MainFragment extends FragmentBase implements HomeViewFragment.StateCallback, Notifier.MainFragmentListener {
    /**
     * Set to the host activity in onCreateView and used for every toast, intent, service call and
     * view constructor here; it is also cast to MainFragmentActivity, so this fragment must be
     * hosted by one.
     */
    Context context;
    /* 等待对话框 */
    public static WaitDialog waitDialog;
    /**
     * Receives every API reply for this fragment; the message's what value picks the branch in
     * MessageHandler.dispatchMessage.
     */
    MessageHandler handler2;

    @ViewInject(R.id.tip_text) private TextView tipText; /* 提示信息 */
    @ViewInject(R.id.new_family) private TextView newFamilyText; /* 新增家庭 */
    @ViewInject(R.id.share_family) private TextView shareFamilyText; /* 家庭共享 */
    @ViewInject(R.id.null_family) private RelativeLayout nullFamilyLayout; /*家庭为空*/
    @ViewInject(R.id.main_home) private LinearLayout mainHomeLayout; /* 有家庭 */

    /* 设备列表 */
    @ViewInject(R.id.listView) private HorizontalListView deviceListView;
    @ViewInject(R.id.left) private ImageView leftArrow; /* 左箭头 */
    @ViewInject(R.id.right) private ImageView rightArrow; /* 右箭头 */

    HomeTopAdapter homeTopAdapter;
    @ViewInject(R.id.total_power) private TextView totalPowerText; /* 本月总用电量 */
    @ViewInject(R.id.curTodayElec_power) private TextView todayElecText; /* 本天总用电量 */
    @ViewInject(R.id.routerSerialNo) private TextView routerSerialText; /* 路由SN */
    @ViewInject(R.id.rl_router_bind) private RelativeLayout routerBindLayout; /*路由绑定区*/
    /**
     * Index of the selected switch in the top strip, shared statically; reset to 0 on each new
     * router status and passed to the adapter and to HomeViewFragment.updateView.
     */
    public static int selectedIndex = 0;
    private static final float ASPECT_RATIO = 2.0f;

    /* 主视图 */
    public PullToRefreshScrollView refreshLayout;
    ScrollView scrollView;
    @ViewInject(R.id.lr_top) private RelativeLayout topLayout;
    private LinearLayout.LayoutParams layoutParams;
    ArrayList<AirSwitchItem> switchItems;

    /* 科技感和文字 */
    @ViewInject(R.id.home_view) private ImageView homeViewIcon;
    HomeViewFragment homeViewFragment;

    /* 场景布局 */
    private ArrayList<GridView> gridViews;
    @ViewInject(R.id.myviewpager) private ViewPager viewPager;
    private MyViewPagerAdapter viewPagerAdapter;
    public final int mode = 1;
    @ViewInject(R.id.viewGroup) private LinearLayout indicatorContainer;
    private PageIndicator pageIndicator;
    /**
     * Milliseconds used both as the first delay and as the period of the refresh timer, so the
     * first automatic refresh comes one minute after the timer starts.
     */
    int refreshInterval = 60000;
    /**
     * Starts empty so rebuildGridPages builds zero pages before the first scenario reply arrives.
     */
    List<WmiScenarioDto> scenarios = new ArrayList<WmiScenarioDto>();

    /* 报警条 */
    @ViewInject(R.id.warning) public LinearLayout warningLayout;
    @ViewInject(R.id.massage) public MarqueeTextView massageText;

    IntentFilter filter = new IntentFilter();/*监听有没有网络*/
    BroadcastReceiver receiver = new MainNetworkReceiver(this);/*广播关联事件处理者*/

    /**
     * Router status from the last reply with what 1200; refreshMainView reads it without a null
     * check, so that reply must arrive before the redraw.
     */
    HerEnergyRouteDto routeData;
    FamilyManagePopup switchListCallback;
    List<HomeDevice> homeDevices;
    String familyName = "";

    /**
     * Kept across view destruction so the inflated layout and its injected fields are built only
     * once per fragment instance.
     */
    public View rootView;

    public Notifier.MainFragmentListener notifierListener;

    /**
     * A cancelled TimerTask cannot be scheduled again, so stopRefreshTimer nulls both this and the
     * timer, and startRefreshTimer builds new ones.
     */
    TimerTask refreshTask;
    Timer refreshTimer;
    /**
     * Shared by both arrow images; it fades from alpha 0.1 to full and is set up again in each
     * refreshMainView.
     */
    AlphaAnimation fadeAnimation = new AlphaAnimation(0.1f, 1.f);

    /**
     * Last value passed to setOffline; it is recorded even when the warning bar is not injected
     * yet.
     */
    boolean online = true;
    /**
     * 主布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so a reused root must be detached from its old
        // container before the framework adds it again, or adding it would throw.
        if (rootView != null) { /*视图已创建过，复用前先从原父布局中移除*/
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }else{
            // First creation: inflate, inject the @ViewInject fields and @OnClick handlers, then
            // register the connectivity receiver that onDestroy unregisters.
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            ViewUtils.inject(this,rootView);
            System.out.println("MainFragment onCreateView");
            super.onCreate(savedInstanceState);
            context = getActivity();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(receiver, filter);
            waitDialog = new WaitDialog(context);
            handler2 = new MessageHandler();
            // The shared preference helper is created once per process and is reused by every
            // fragment that finds it already set.
            if (AppState.spUtil == null) {
                AppState.spUtil = new SpUtil(context);
            }
            refreshLayout = (PullToRefreshScrollView)rootView.findViewById(R.id.pull_refresh_scrollview);
            // Only a pull from the top starts a refresh; the listener gets this fragment so it can
            // call back into it.
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshLayout.setOnRefreshListener(new MainRefreshListener(this));
            scrollView = refreshLayout.getRefreshableView();
        }
        return rootView;

    }

    /**
     * 发送命令
     * @param command
     */
    private void sendCommand(String command) {
        // The reply comes back to handler2 as a message rather than as a return value; an
        // ApiException is only printed.
        try {
            ApiHolder.getFamilyService().shareFamily(handler2, AppState.familyPrefix, command);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取家庭列表
     */
    private void loadFamilies() {
        try {
            // Starts the chain that ends in a full redraw: the family list comes back as what
            // 1100. No wait dialog is shown here, although the 1100 branch dismisses one.
            ApiHolder.getFamilyService().getFamilies(handler2, AppState.familyPrefix);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取家庭状态
     */
    private void loadFamilyStatus() {
        // Needs AppState.family to be set, which updateFamilySelection does just before calling
        // this; the answer arrives as what 1200.
        try {
            ApiHolder.getRouterService().getFamilyRouterList(handler2, AppState.familyPrefix,
                    AppState.family.getFamilyId(), AppState.sessionToken);
        } catch (ApiException e) {
            e.printStackTrace();
            // Closes the wait dialog that updateFamilySelection opened, since no reply will come
            // to close it.
            waitDialog.dismissWait();
        }
    }

    /**
     * 刷新家庭信息（有，无）
     */
    private void updateFamilySelection() {
        // Nothing happens while the list has not been loaded; an empty list shows the no-family
        // layout instead of the home layout.
        if (MainFragmentActivity.familyList != null) {
            int c = MainFragmentActivity.familyList.size();
            if (0 == c) { /*没有家庭*/
                headerLayout.getRighTextView().setText("");
                nullFamilyLayout.setVisibility(View.VISIBLE);
                mainHomeLayout.setVisibility(View.GONE);
            }else{ /*有家庭*/
                nullFamilyLayout.setVisibility(View.GONE);
                mainHomeLayout.setVisibility(View.VISIBLE);
                // The warning bar is only hidden here, never shown; onWarnReceived and setOffline
                // show it.
                if (AppState.warnDataList.isEmpty()) {
                    warningLayout.setVisibility(View.GONE);
                }
                // Keeps the index inside the new list. Example: the stored index is 3 but only 3
                // families came back, so "0" is saved and family 0 becomes current.
                if (AppState.currentFamilyIndex >= MainFragmentActivity.familyList.size()) {
                    AppState.spUtil.putString("index", "0");
                }
                // The index is always read back from preferences, so the value saved by the 1100
                // branch or the reset above is what picks the family.
                AppState.currentFamilyIndex = Integer.parseInt(AppState.spUtil.getString("index", "0"));
                AppState.family = MainFragmentActivity.familyList.get(AppState.currentFamilyIndex);
                // The dialog stays up until the 1200 and 2700 replies or an error message
                // dismisses it.
                waitDialog.showWait();
                loadFamilyStatus();
            }
        }
    }

    /**
     * 添加新家布局按钮监听器
     * @param view
     */
    @OnClick(R.id.new_family)
    public void onAddFamilyClick(View view) {
        Intent aIntent = new Intent(context, AddorEditFamilyActivity.class);
        aIntent.putExtra("title", "新增家庭");
        // Request code 0 is shared with router binding; onActivityResult reloads the families when
        // either returns RESULT_OK (-1).
        startActivityForResult(aIntent, 0);
    }

    /**
     * 二唯码扫描按钮监听器
     * @param view
     */
    @OnClick(R.id.share_family)
    public void onScanClick(View view) {
        Intent aIntent = new Intent(context, CaptureActivity.class);
        // Request code 1 makes onActivityResult forward the scanned text to ScanResultActivity.
        startActivityForResult(aIntent, 1);
    }

    /**
     * 绑定路由器按钮监听器
     * @param view
     */
    @OnClick(R.id.rl_router_bind)
    public void onBindRouterClick(View view) {
        Intent aIntent = new Intent(context, RouterBindActivity.class);
        startActivityForResult(aIntent, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The family name may still be empty here; the 1200 branch and refreshMainView set the
        // header text once data arrives.
        setupDoubleImageHeader("" ,"家庭能源路由器",familyName, R.drawable.menu_left,
                R.drawable.base_action_bar_family_bg, new MainHeaderBackListener(this),
                new MainHeaderAddListener(this));
        // The timer starts here, is restarted in onResume if stopped, and is stopped in onStop.
        startRefreshTimer();
    }
    @Override
    public void onResume () {
        super.onResume();
        // Every return to this screen reloads families, so the whole load chain and redraw run
        // again.
        loadFamilies();
        // On first display onActivityCreated has already started the timer, so it is not null here
        // and is not scheduled twice.
        if (refreshTimer == null) startRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any pull-to-refresh in progress so the header is not left spinning when the screen
        // comes back.
        refreshLayout.onRefreshComplete(); //退出时收回pull_to_refresh
        stopRefreshTimer(); /*结束定时器*/
    }

    /**
     * 刷新主界面数据
     */
    public void refreshMainView() {
        // Registers this fragment for Notifier state callbacks; onDestroy clears the field again.
        Notifier.stateListener = this;
        ((MainFragmentActivity)context).refreshUnreadCount();
        // Falls back to an empty list when the last router status had no switches and the 1200
        // branch cleared the shared list.
        if (MainFragmentActivity.airSwitchItems != null) {
            switchItems = MainFragmentActivity.airSwitchItems;
        } else {
            switchItems = new ArrayList<AirSwitchItem>();
        }
        // Assumes familyList is not null and currentFamilyIndex is in range, which the 1100 and
        // 1200 branches ensure before this runs.
        if (MainFragmentActivity.familyList.size() != 0) { /*有家庭*/
            headerLayout.setRighTextView(
                    MainFragmentActivity.familyList.get(AppState.currentFamilyIndex).getName());
        } else {
            headerLayout.setRighTextView("");
        }
        if (AppState.family.getRouterSerialNo() != null) {
            routerSerialText.setText(AppState.family.getRouterSerialNo());
        }else{
            routerSerialText.setText("");
        }
        // An empty month total is shown as "0" instead of blank text.
        if (StringUtils.isEmpty(routeData.getCurMonthElec()) ) {
            totalPowerText.setText("0");
        }else{
            totalPowerText.setText(routeData.getCurMonthElec() + "");
        }
        // The header button shows the tip image while any warning is stored, whatever its router.
        if (AppState.warnDataList.size() != 0) {
            headerLayout.setRighImageButton(R.drawable.base_action_bar_family_tip_bg);
        }else{
            headerLayout.setRighImageButton(R.drawable.base_action_bar_family_bg);
        }
        // The adapter is created once and given the new switch list on later redraws, so the list
        // view keeps the same adapter object.
        if (homeTopAdapter == null) {
            homeTopAdapter = new HomeTopAdapter(context, switchItems);
        }
        deviceListView.setAdapter(homeTopAdapter);
        homeTopAdapter.setSwitches(switchItems);
        homeTopAdapter.setSelectedPosition(selectedIndex);

        /* 左右箭头闪烁提示 */
        fadeAnimation.setDuration(500);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        // The arrow views, animation and item count let the list view control the arrows itself.
        deviceListView.setArrowViews(leftArrow, rightArrow, fadeAnimation, switchItems.size(),5);

        /* 顶部区域按屏幕宽度 8:5 设置 */
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The deprecated getWidth is used for the pixel width. Example: width 1080 gives a top
        // area height of 1080 * 5 / 8 = 675 with integer division.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The params are built only once, so later redraws keep the first measured size.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(width, width * 5 / 8);
        }
        topLayout.setLayoutParams(layoutParams);
        deviceListView.setOnItemClickListener(new MainItemClickListener(this));
        showHomeView();
        homeViewFragment.listener = this;
        // Pages are rebuilt from the current scenarios and a new adapter is set each time, which
        // resets the pager.
        rebuildGridPages();
        viewPagerAdapter = new MyViewPagerAdapter(context, gridViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 显示科技感fragment
     */
    private void showHomeView() {
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        // First call adds the child fragment under a tag; later calls show it and redraw it for
        // the selected switch.
        if (homeViewFragment == null) {
            homeViewFragment = new HomeViewFragment();
            transaction.add(R.id.llMainContent, homeViewFragment, "homeView");
        } else {
            transaction.show(homeViewFragment);
            homeViewFragment.updateView(selectedIndex);
        }
        // Redraws come from async replies that can arrive after the state is saved;
        // commitAllowingStateLoss does not throw then, where commit would.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取设备列表
     */
    public void refreshDevices() {
        try {
            // Reply goes to handler2; on an immediate ApiException the pull-to-refresh header is
            // closed here instead.
            ApiHolder.getSwitchService().querySwitchStatus(handler2, AppState.familyPrefix, AppState.sessionToken);
        } catch (ApiException e) {
            e.printStackTrace();
            refreshLayout.onRefreshComplete();
        }
    }

    private void startRefreshTimer() {
            // Both objects are reused if present; scheduling with the same interval twice gives
            // the first run after one minute, then one run each minute.
            if (refreshTask==null) refreshTask = new MainRefreshTask(this);
            // A daemon timer thread does not keep the process alive; its task runs on that thread,
            // not on the UI thread.
            if (refreshTimer == null) refreshTimer = new Timer(true);
                refreshTimer.schedule(refreshTask, refreshInterval, refreshInterval); // schedule timed tasks
    }

    public void stopRefreshTimer() {
        if (refreshTimer != null)
        {
            // Cancelling the timer discards its scheduled tasks; the task is cancelled as well and
            // both are nulled so a later start builds new objects.
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null)
        {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @OnClick(R.id.home_view)
    public void onToggleHomeViewClick(View view) {
        // Toggles the home view's message area, swaps the icon to match, and saves the choice
        // under "msgIsShown".
        if (homeViewFragment != null) {
            if (homeViewFragment.msgLayout.isShown()) {
                homeViewIcon.setImageResource(R.drawable.home_view_on);
                homeViewFragment.msgLayout.setVisibility(View.GONE);
                AppState.spUtil.putBoolean("msgIsShown", false);
            }else{
                homeViewIcon.setImageResource(R.drawable.home_view_off);
                homeViewFragment.msgLayout.setVisibility(View.VISIBLE);
                AppState.spUtil.putBoolean("msgIsShown", true);
            }
        }
    }

    /**
     * 获取场景列表
     */
    private void loadFamilyDevices() {
        // The wait dialog stays up until the 2700 reply or an error message dismisses it.
        waitDialog.showWait();
        try {
            ApiHolder.getScenarioService().getScenarioList(handler2, AppState.familyPrefix,
                    AppState.family.getFamilyId());
        } catch (ApiException e) {
            e.printStackTrace();
            waitDialog.dismissWait();
        }
    }

    /**
     * Handler处理类
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {
        private MessageHandler() {
        }
        @Override
        public void dispatchMessage(Message msg) {
            int msgType = msg.what;
            switch (msgType) {
                case 0: /*系统出错*/
                    waitDialog.dismissWait();
                    // The error branch expects a String in obj and always closes the wait dialog
                    // and any pull-to-refresh.
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    if (refreshLayout != null) {
                        refreshLayout.onRefreshComplete();
                    }
                    break;
                case 1100: /*获取到家庭列表工作*/
                    waitDialog.dismissWait();
                    MainFragmentActivity.familyList = (List) msg.obj;
                    // Finds the current family in the new list by id so a reordered list keeps the
                    // same family; if several match, the last match wins. Example: its id is now
                    // at position 2, so "2" is saved and used by updateFamilySelection.
                    if (!StringUtils.isEmpty(AppState.family.getFamilyId())) {
                        for (int i = 0; i < MainFragmentActivity.familyList.size(); i++) {
                            if (AppState.family.getFamilyId().equals(MainFragmentActivity.familyList.get(i).getFamilyId())) {
                                AppState.currentFamilyIndex = i;
                                AppState.spUtil.putString("index", AppState.currentFamilyIndex + "" );
                            }
                        }
                    }
                    updateFamilySelection();
                    break;
                case 1200: /*获取到家庭状态工作*/
                    // Saves the index that produced this status so it survives a restart, and
                    // selects the first switch again.
                    AppState.spUtil.putString("index", AppState.currentFamilyIndex + "" );
                    selectedIndex = 0;
                    routeData = (HerEnergyRouteDto) msg.obj;
                    // A router with switches hides the bind area and replaces the shared switch
                    // list; the old list is cleared first, so any holder of that object sees it
                    // empty.
                    if (routeData.getSwitchList().getList().size() != 0) {/*设备列表不为空*/
                        routerBindLayout.setVisibility(View.GONE);
                        if(MainFragmentActivity.airSwitchItems != null)
                            MainFragmentActivity.airSwitchItems.clear();
                        MainFragmentActivity.airSwitchItems =  routeData.getSwitchList().getList();
                        if (MainFragmentActivity.familyList != null&&MainFragmentActivity.familyList.size() != 0)
                        {
                            headerLayout.setRighTextView(MainFragmentActivity.familyList.get(AppState.currentFamilyIndex).getName());
                            familyName = MainFragmentActivity.familyList.get(AppState.currentFamilyIndex).getName();
                        }else{
                            headerLayout.setRighTextView("");
                            familyName = "";
                        }
                        // Both branches load scenarios next, and their reply leads to the full
                        // redraw.
                        loadFamilyDevices(); /*加载场景*/
                    }else{
                        // With no switches the bind area is shown, the shared switch list is
                        // dropped and the home device list is replaced from this status.
                        routerBindLayout.setVisibility(View.VISIBLE);
                        if(MainFragmentActivity.familyList == null) MainFragmentActivity.familyList = new ArrayList<>();
                        if (MainFragmentActivity.familyList!=null&&MainFragmentActivity.familyList.size()!=0){
                            headerLayout.setRighTextView(MainFragmentActivity.familyList.get(AppState.currentFamilyIndex).getName());
                            familyName = MainFragmentActivity.familyList.get(AppState.currentFamilyIndex).getName();
                        }else{
                            headerLayout.setRighTextView("");
                            familyName = "";
                        }
                        if(MainFragmentActivity.airSwitchItems != null)
                            MainFragmentActivity.airSwitchItems = null;
                        if(MainFragmentActivity.homeDevices != null)
                            MainFragmentActivity.homeDevices.clear();
                        MainFragmentActivity.homeDevices = routeData.getHomeDeviceList().getList();
                        loadFamilyDevices();
                    }
                    break;
                case 2700:
                    waitDialog.dismissWait();
                    // Scenarios must be stored before refreshMainView, since it rebuilds the pages
                    // from them.
                    scenarios = (List<WmiScenarioDto>) msg.obj;
                    refreshMainView();
                    break;
                case 1113:
                    waitDialog.dismissWait();
                    // The branch expects a Boolean in obj; on true it reloads the family list so
                    // the new family shows up.
                    boolean ret = (Boolean) msg.obj;
                    if (ret) {
                        Toast.makeText(context, "共享成功", Toast.LENGTH_SHORT).show();
                        loadFamilies();
                    }
                    break;
                case 1501:
                    // Only a true value ends the pull-to-refresh; false leaves the header showing.
                    if((Boolean)msg.obj==true){
                        refreshLayout.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 令ViewPager成为加载场景的Adapter
     */
    public void rebuildGridPages() {
        // Two scenarios per page, rounded up. Example: 5 scenarios give ceil(2.5) = 3 pages; 0
        // scenarios give no pages and an indicator with no dots.
        int gridSize = (int) Math.ceil(scenarios.size() / 2.0F);
        gridViews = new ArrayList<GridView>();
        for (int i = 0; i < gridSize; i++) {
            GridView gridView = new GridView(context);
            // Each page's adapter gets the full list plus its page number and finds its own items
            // from them.
            ScenePageAdapter scenePageAdapter = new ScenePageAdapter(context, scenarios, i);
            // Color 0 is fully transparent, so a pressed cell shows no highlight.
            ColorDrawable sage = new ColorDrawable(0);
            gridView.setSelector(sage);
            gridView.setAdapter(scenePageAdapter);
            gridView.setNumColumns(2);
            gridView.setOnItemClickListener(new MainSceneItemClickListener(this, scenePageAdapter));
            gridViews.add(gridView);
        }
        // A new indicator is built on each rebuild with one dot per page; PageChangeListener moves
        // it when the page changes.
        pageIndicator = new PageIndicator(context, indicatorContainer, gridSize);
    }

    /**
     * ViewPager监听器，当前界面改变时，更新点点
     *
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // Only page selection matters here; the scroll callbacks are left empty.
            pageIndicator.setCurrentPage(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("MainFragment onDestroy");
        // Drops queued API replies so none reach views after destruction, then undoes the receiver
        // and listener set in onCreateView and refreshMainView.
        handler2.removeCallbacksAndMessages(null);
        context.unregisterReceiver(receiver);
        Notifier.stateListener = null;
    }

    /**
     * 页面返回结果回调
     *
     * @param requestCode
     *            请求代号: 0添加或者编辑家庭名字 1二唯码扫描
     * @param resultCode
     *            结果代号: -1成功 0用户取消
     * @param data
     *            传递的参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) { /*添加或者编辑家庭名字*/
            if (resultCode == -1) {
                loadFamilies();
            }
        } else if (requestCode == 1) { /*二唯码扫描*/
            if (resultCode == -1) {
                // Reads the scanned text from the "result" extra and hands it on; data must not be
                // null when the result is RESULT_OK.
                String result = data.getExtras().getString("result");
                Intent aIntent = new Intent(context, ScanResultActivity.class);
                aIntent.putExtra("result", result);
                startActivity(aIntent);
            }
        }
    }

    @Override
    public void onStateUpdated(List<StateData> states) {
        // Assumes refreshMainView has already run, since it creates homeTopAdapter.
        homeTopAdapter.notifyDataSetChanged();
        for (StateData s : states) {
            // Shows the meter value of each state marked "0"; if several are, the last one in the
            // list wins.
            if (s.getIsMain().equals("0")) { /*表示采集开关*/
                todayElecText.setText(s.getMeterNum() + "");
            }
        }
        if (homeViewFragment != null) {
            homeViewFragment.updateView(selectedIndex);
        }
    }

    @Override
    public void onWarnReceived(WarnData warn) {
        homeTopAdapter.notifyDataSetChanged();
        if (homeViewFragment != null) {
            homeViewFragment.updateView(selectedIndex);
        }

        // The unread count is refreshed only for warnings from the current family's router.
        if(warn.getRouterSerialNo().equals(AppState.family.getRouterSerialNo())){
            ((MainFragmentActivity)context).refreshUnreadCount();
        }
        if (AppState.warnDataList.size() != 0) {
            // The first warning for the current router shows its text and, if "isWarnSound" is
            // true (default true), starts the sound, then the loop stops. Earlier entries each
            // hide the bar and stop the sound. Example: [other, match] hides at index 0, then
            // shows the match at index 1.
            for (int i = 0; i < AppState.warnDataList.size(); i++) {
                if (AppState.warnDataList.get(i).getRouterSerialNo().equals(AppState.family.getRouterSerialNo())) {
                    warningLayout.setVisibility(View.VISIBLE);
                    massageText.setText(AppState.warnDataList.get(i).getContent());
                    if (AppState.spUtil.getBoolean("isWarnSound",true))
                        startWarnSound(context);
                    break;
                }else{
                    warningLayout.setVisibility(View.GONE);
                    stopWarnSound(context);
                }
            }
        }else{
            warningLayout.setVisibility(View.GONE);
        }
        if(AppState.warnDataList.size() != 0){
            headerLayout.setRighImageButton(R.drawable.base_action_bar_family_tip_bg);
        }else{
            headerLayout.setRighImageButton(R.drawable.base_action_bar_family_bg);
        }
    }

    @Override
    public void setOffline(boolean online){
        this.online = online;
        // Before the view is injected only the flag is stored; true hides the bar and false shows
        // an offline message in it.
        if (warningLayout == null) return;
        if(this.online){
            warningLayout.setVisibility(View.GONE);
        }else{
            warningLayout.setVisibility(View.VISIBLE);
            massageText.setText("设备离线");
        }
    }
    @Override
    public void onComplete() {
        // Redraws the switch strip; like the other callbacks it needs the adapter made by
        // refreshMainView.
        homeTopAdapter.notifyDataSetChanged();
    }

    public void startWarnSound(Context context) {
        // Starts WarnSoundService; a repeated start reaches the same running service instead of
        // creating a second one.
        Intent intent = new Intent(context, WarnSoundService.class);
        context.startService(intent);
    }

    public void stopWarnSound(Context context) {
        // Stops the service; stopping a service that is not running has no effect, so the loop
        // above may call this freely.
        Intent intent = new Intent(context, WarnSoundService.class);
        context.stopService(intent);
    }
}
