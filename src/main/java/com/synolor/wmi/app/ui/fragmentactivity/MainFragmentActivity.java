package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.AppManager;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.fragment.EquipmentFragment;
import com.synolor.wmi.app.fragment.FoundFragment;
import com.synolor.wmi.app.fragment.MainFragment;
import com.synolor.wmi.app.fragment.MessageFragment;
import com.synolor.wmi.app.fragment.SlidingMenuFragment;
import com.synolor.wmi.app.model.AirSwitchItem;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.model.UserLoginInfo;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.androidpn.ServiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_fragment)
public class MainFragmentActivity extends SlidingFragmentActivity {
	@ViewInject(R.id.tabhost)
	public FragmentTabHost tabHost;
	public SlidingMenu slidingMenu;
	private SlidingMenuFragment slidingMenuFragment;
	ServiceManager serviceManager;
	DbUtils dbUtils;
	BitmapUtils bitmapUtils = null;
	//底部栏
	private Class<?> fragmentClasses[] = { MainFragment.class,
			EquipmentFragment.class, FoundFragment.class,
			MessageFragment.class };
	/**
	 * fragmentClasses, tabIcons and tabTitles are parallel arrays indexed by tab position, so they
	 * must keep the same length and order. Index 3 must stay the message tab, because
	 * refreshUnreadCount looks up its badge there.
	 */
	private int tabIcons[] = {
			R.drawable.icon_home,
			R.drawable.icon_device,
			R.drawable.icon_found,
			R.drawable.icon_message,

	};
	private String tabTitles[] = { "首页", "电器", "发现", "消息" };

	public static List<Family> familyList; // 用户的所有房子
	public static ArrayList<AirSwitchItem> airSwitchItems;
	public static ArrayList<HomeDevice> homeDevices;//用户的所有设备

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the session fields written by onSaveInstanceState. Each key here must match the
		// key used there for the same field, whatever the key's name says.
		if (savedInstanceState != null) {
			AppState.familyPrefix = (String) savedInstanceState
					.get("loginName");
			AppState.userLoginInfo = (UserLoginInfo) savedInstanceState
					.get("userLoginInfo");
			AppState.currentUserName = (String) savedInstanceState
					.get("netIp");
			AppState.sessionToken = (String) savedInstanceState.get("channelId");
			AppState.family = (Family) savedInstanceState.get("family");
			AppState.serverAddress = (String) savedInstanceState.get("curMonthElec");
		}
		System.out.println("MainFragmentActivity");
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		// An existing list is kept, so a recreated activity does not lose its devices. onDestroy
		// sets it back to null.
		if (homeDevices == null) {
			homeDevices = new ArrayList<HomeDevice>();
		}
		if (bitmapUtils == null)
			bitmapUtils = new BitmapUtils(this);

		this.serviceManager = new ServiceManager(this);
		this.serviceManager.startService();
		if (AppState.spUtil == null) {
			AppState.spUtil = new SpUtil(this);
		}
		// The saved family index is stored as a string and defaults to "0" when absent. A
		// non-numeric value makes parseInt throw. onBackPressed writes it back on exit.
		AppState.currentFamilyIndex = Integer.parseInt(AppState.spUtil.getString("index", new String[] { "0" }));
		
		// Database name and version must match MessageContentActivity, so both screens read and
		// delete the same message rows.
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbName("MessageEntity");
		daoConfig.setDbVersion(1);
		dbUtils = DbUtils.create(daoConfig);

		setupTabs();
		setupSlidingMenu();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		AppState.familyPrefix = (String) savedInstanceState.get("loginName");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("loginName", AppState.familyPrefix);
		outState.putSerializable("userLoginInfo", AppState.userLoginInfo);
		outState.putSerializable("netIp", AppState.currentUserName);
		outState.putSerializable("channelId", AppState.sessionToken);
		outState.putSerializable("family", AppState.family);
		outState.putSerializable("curMonthElec", AppState.serverAddress);

		super.onSaveInstanceState(outState);
	}

	private void setupTabs() {
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < fragmentClasses.length; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
					createTabView(i));
			// The first two tabs receive familyList as it is at this moment, possibly null. Later
			// reassignments of the static field do not change these bundles.
			if (i == 0) {
				Bundle b = new Bundle();
				b.putSerializable("flist", (Serializable) familyList);
				tabHost.addTab(tabSpec, fragmentClasses[i], b);
			} else if (i == 1) {
				Bundle b = new Bundle();
				b.putSerializable("flist", (Serializable) familyList);
				tabHost.addTab(tabSpec, fragmentClasses[i], b);
			} else if (i == 2) {
				tabHost.addTab(tabSpec, fragmentClasses[i], null);
			} else if (i == 3) {
				tabHost.addTab(tabSpec, fragmentClasses[i], null);
			}
		}
	}

	private View createTabView(int index) {
		View tabView = LayoutInflater.from(this).inflate(
				R.layout.tab_bottom_nav, null);
		ImageView iv_icon = (ImageView) tabView.findViewById(R.id.iv_icon);
		iv_icon.setImageResource(tabIcons[index]);
		TextView message_tip = (TextView) tabView
				.findViewById(R.id.message_tip);
		TextView tv_icon = (TextView) tabView.findViewById(R.id.tv_icon);
		tv_icon.setText(tabTitles[index]);
		return tabView;
	}

	public void refreshUnreadCount() {
		try {
			// Counts messages with read_flag 0 for the current family and requires AppState.family
			// to be set. A database error is only logged and leaves the badge unchanged.
			List<MessageEntity> messages = dbUtils
					.findAll(Selector
							.from(MessageEntity.class)
							.where("family_id", "=",
									AppState.family.getFamilyId()));
			int unreadNum = 0;
			if (messages != null) {
				for (MessageEntity m : messages) {
					if (m.getRead_flag() == 0) { // 未读
						unreadNum++;
					}
				}
			}
			TextView message_tip = (TextView) tabHost.getTabWidget()
					.getChildAt(3).findViewById(R.id.message_tip);
			if (unreadNum != 0) {
				message_tip.setVisibility(View.VISIBLE);
				message_tip.setText(unreadNum + "");
			} else {
				message_tip.setVisibility(View.GONE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void setupSlidingMenu() {
		slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.frame_navi);
		slidingMenuFragment = new SlidingMenuFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_navi, slidingMenuFragment).commit();
		slidingMenu.setMode(SlidingMenu.LEFT); // 设置左滑菜单
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN); // 设置要使菜单滑动，触碰边际范围
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.5f);
		slidingMenu.setShadowWidth(-100);
		slidingMenu.setShadowDrawable(R.drawable.btn_login_on);
		slidingMenu.setMenu(R.layout.frame_navi);
		slidingMenu.setOnOpenListener(new MenuOpenedListener(this));
		slidingMenu.setOnClosedListener(new MenuClosedListener(this));
	}

	/**
	 * Static, so the timestamp survives activity recreation.
	 */
	private static long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// A second back press within 2000 ms exits the app, and the first only shows a toast.
		// Every press updates lastBackPressTime, so each press restarts the window.
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
			// The family index is saved and the push service stopped before the exit below.
			AppManager.getInstance().exit(this);
			ServiceManager serviceManager = new ServiceManager(this);
			serviceManager.stopService();
			AppState.spUtil.putString("index", AppState.currentFamilyIndex+"");
			com.umeng.analytics.g.e(this);
			if (Build.VERSION.SDK_INT > 7) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				System.exit(0);
			} else {
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				am.restartPackage(getPackageName());
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} else {
			runOnUiThread(new ExitToastRunnable(this));
		}
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshUnreadCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
		// 程序销毁的时候执行
		bitmapUtils.clearCache();
		bitmapUtils.clearDiskCache();

		// homeDevices is recreated empty on the next onCreate. familyList and airSwitchItems stay
		// null until another screen assigns them.
		familyList = null;
		airSwitchItems = null;
		homeDevices = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Only the process whose name equals the package name counts. Returns false when the process
	 * list is unavailable.
	 */
	public boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		if (procInfos != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;

	}
	
}
