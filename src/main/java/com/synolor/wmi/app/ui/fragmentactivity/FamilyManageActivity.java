/*
 * Lists the user's families, with pull-to-refresh and an empty-state layout. loadFamilies asks the
 * family service for the list and passes ManageHandler as the target. The handler applies a 1100
 * reply by storing the list in loadedFamilies and MainFragmentActivity.familyList, then repairs
 * AppState.family and AppState.currentFamilyIndex. It then shows either the empty layout or the
 * adapter's list. A true end-share result (1111) triggers another load, and message 0 shows an
 * error and stops the spinner. Loading runs in onCreate and again in every onResume.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.FamilyListAdapter;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.SpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 家庭管理
 * 
 * 
 */
@ContentView(R.layout.activity_family_manage)
public class FamilyManageActivity extends BaseActivity
{
	/**
	 * Static with a weak reference so pending replies do not hold a finished activity; each case
	 * dereferences it only after the null check.
	 */
	private static class ManageHandler extends Handler
    {
        private final WeakReference<FamilyManageActivity> activityRef; 
        public ManageHandler(final FamilyManageActivity activity)
        {
            activityRef = new WeakReference<FamilyManageActivity>(activity);
        }

		@Override
		public void dispatchMessage(Message msg)
		{
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) 
			{
			    // msg.obj must be a List<Family>; the spinner is stopped before the list is
			    // applied.
			    case 1100:
			    	activityRef.get().waitDialog.dismiss();
			    	if(activityRef.get().pullRefresh!=null)
			    	    activityRef.get().pullRefresh.onRefreshComplete();
			    	
			    	// The same list instance becomes both loadedFamilies and the shared
			    	// MainFragmentActivity.familyList.
			    	activityRef.get().loadedFamilies = (List<Family>)msg.obj;
			    	MainFragmentActivity.familyList = activityRef.get().loadedFamilies;
			    	//如果家庭删除用完
			    	if(MainFragmentActivity.familyList.size()==0)
			    	{
			    		// With no families left, the current family becomes an empty Family.
			    		AppState.family = new Family();
			    	}
			    	
			    	//当前用户家庭删除
			    	if(MainFragmentActivity.familyList.size()!=0 && AppState.currentFamilyIndex >= MainFragmentActivity.familyList.size())
			    	{
			    		// The preference helper is created lazily with this activity as context if
			    		// no screen has set it yet.
			    		if(AppState.spUtil==null)
			    		{
			    			AppState.spUtil = new SpUtil(activityRef.get());
			    		}
			    		// Example: the list shrinks from 3 to 2 while the index is 2; the index
			    		// becomes 1 and "1" is stored under "index".
			    		AppState.spUtil.putString("index", (MainFragmentActivity.familyList.size()-1)+"");
			    		AppState.currentFamilyIndex = MainFragmentActivity.familyList.size()-1;
			    	}
			    
			    	
			    	
			    	// An empty list swaps the list view for the "add a family" prompt.
			    	if(MainFragmentActivity.familyList.size()==0)
			    	{
			    		activityRef.get().tipText.setText("你还没有添加家庭");
			    		activityRef.get().actionText.setText("马上添加家庭");
			    		activityRef.get().nullDataLayout.setVisibility(View.VISIBLE);
			    		activityRef.get().familyListView.setVisibility(View.GONE);
			    	}
			    	else
			    	{
			    		// After the clamp above, the index is below the list size, so get() stays
			    		// in range for the non-empty list.
			    		AppState.family = MainFragmentActivity.familyList.get(AppState.currentFamilyIndex);
			    		// The adapter receives the same shared list instance.
			    		activityRef.get().familyAdapter.setFamilies(MainFragmentActivity.familyList);
			    	}
			    	
			        break;	
			    // Error text from the service or from loadFamilies; the pull-to-refresh spinner is
			    // also stopped here.
			    case 0:
			    	activityRef.get().waitDialog.dismiss();
					String data = (String) msg.obj;
					Toast.makeText(activityRef.get(), data, Toast.LENGTH_SHORT).show();
					if(activityRef.get().pullRefresh!=null)
				    	activityRef.get().pullRefresh.onRefreshComplete();
					break;
			    // Boolean end-share result; on true the list is reloaded to drop the ended share,
			    // on false nothing more happens.
			    case 1111: 
			    	activityRef.get().waitDialog.dismiss();
			    	
			    	if((Boolean)msg.obj)
			    	{
			    		 Toast.makeText(activityRef.get(), "结束共享成功", Toast.LENGTH_SHORT).show();
			    		 activityRef.get().loadFamilies();
			    	}			    	
			       // Other message codes fall through without effect.
			       break;
			}
		}
    }
	
	@ViewInject(R.id.pull_refresh_scrollview)
	public PullToRefreshScrollView pullRefresh;
	
	@ViewInject(R.id.familylistView)
	private PullToZoomListView familyListView;
	@ViewInject(R.id.scrollView)
	private ScrollView scrollView;
	
	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;//没有数据的布局
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private TextView actionText;
	
	
	ManageHandler handler;
	public WaitDialog waitDialog;
	private FamilyListAdapter familyAdapter;
	/**
	 * A separate list of families that the shown methods never fill.
	 */
	ArrayList<Family> families = new ArrayList<Family>();
	ScrollView rootScrollView;
	List<Family> loadedFamilies = new ArrayList<Family>();
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		
		LogUtils.customTagPrefix = "xUtilsSample";// 自定义LogUtils中的TAG属性
		LogUtils.allowI = false;// 控件是否显示i级别日志
		ViewUtils.inject(this);
		
		setupDoubleImageHeader("家庭管理", "", "", R.drawable.fragment_add, new AddFamilyHeaderListener(this));
		waitDialog = new WaitDialog(context);
		handler = new ManageHandler(this);
		
		//设置模式
		pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置下拉刷新回调
		pullRefresh.setOnRefreshListener(new FamilyRefreshListener(FamilyManageActivity.this));
		
		// The adapter is built after the request is sent and starts with the initial empty
		// loadedFamilies list.
		loadFamilies();	
		initList();
	}
	
	
	
	private void initList()
	{
		familyListView.setFocusable(false);
		familyAdapter = new FamilyListAdapter(FamilyManageActivity.this, loadedFamilies, handler);
		familyListView.setAdapter(familyAdapter);
		familyListView.setOnItemClickListener(new FamilyItemClickListener(this));		
	}	
	
	/**
	 * A failure to send the request becomes message 0, so it takes the same toast-and-stop-spinner
	 * path as a service error.
	 */
	final void loadFamilies() 
	{
		try 
		{
			ApiHolder.getFamilyService().getFamilies(handler, AppState.familyPrefix);
		} catch (ApiException e) {
			e.printStackTrace();
			handler.obtainMessage(0, e.getMessage()).sendToTarget();
		}
	}	
	

	/**
	 * Reloads on each return to the screen, which also picks up families added or edited
	 * elsewhere.
	 */
	@Override
	public void onResume() 
	{		
		super.onResume();
		
		//加载家庭列表
		loadFamilies();
	}	
	
	@OnClick(R.id.button)
	public void button(View view)
	{
		Intent intent = new Intent(FamilyManageActivity.this, AddorEditFamilyActivity.class);
		intent.putExtra("title", "新增家庭");
		// Request code 0 is matched in onActivityResult when the add screen returns.
		startActivityForResult(intent, 0);
	}

	/**
	 * Only switches the views back to the list; the data itself comes from the reload in onResume,
	 * which Android runs after this callback.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==0 && resultCode==Activity.RESULT_OK)
		{
			nullDataLayout.setVisibility(View.GONE);
			familyListView.setVisibility(View.VISIBLE);
			
			
			
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	    // Drops queued replies so none arrive after destruction.
	    handler.removeCallbacksAndMessages(null);
	}
	
	
	
}
