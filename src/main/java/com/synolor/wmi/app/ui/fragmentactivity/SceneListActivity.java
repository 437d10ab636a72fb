/*
 * Shows the family's scenes in a pull-to-refresh list and opens SceneDetailActivity for a tapped
 * scene. loadScenes runs on creation, on a pull gesture, and when the detail screen returns
 * RESULT_OK for request code 2. Its reply reaches SceneListHandler, whose case 2700 shows either
 * the filled list or the empty view and whose case 0 shows the failure text. Both of these cases,
 * and the exception path in loadScenes, end the refresh indicator.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.SceneListAdapter;
import com.synolor.wmi.app.model.WmiScenarioDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 场景列表
 */
@ContentView(R.layout.activity_scene_list)
public class SceneListActivity extends BaseActivity {

	@ViewInject(R.id.null_data)
	private RelativeLayout emptyView;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private Button button;

	/**
	 * Case 2700 replaces this list wholesale; onSceneClick reads from this field, so it must match
	 * what the adapter shows.
	 */
	List<WmiScenarioDto> scenarios = new ArrayList<WmiScenarioDto>();
	Context context;
	SceneListAdapter sceneAdapter;
	SceneListHandler handler;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;// 场景列表
	public WaitDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;// 获取上下文
		waitDialog = new WaitDialog(context);
		handler = new SceneListHandler(this);
		setupDoubleImageHeader("场景列表", "", "", R.drawable.fragment_add,
				new SceneListAddHeaderListener(this));

		initAdapter();
		loadScenes();
	}

	/**
	 * 加载场景列表
	 */
	public void loadScenes() {
		// Shared by the first load, pull refresh and the return from the detail screen; on an
		// exception no message is shown, and only the dialog and refresh indicator are cleared.
		waitDialog.show();
		try {
			ApiHolder.getScenarioService().getScenarioList(handler, AppState.familyPrefix,
					AppState.family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			listView.onRefreshComplete();
		}
	}

	/**
	 * 初始化数据适配器
	 */
	private void initAdapter() {
		sceneAdapter = new SceneListAdapter(context, scenarios);
		listView.setAdapter(sceneAdapter);
		// A pull gesture reloads the whole list from the server.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadScenes();
			}
		});
	}

	@OnItemClick(R.id.listView)
	public void onSceneClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Positions here are offset by one, so position 1 opens scenarios.get(0).
		Intent i = new Intent(this, SceneDetailActivity.class);
		i.putExtra("wmiScenarioDto", scenarios.get(position - 1));
		this.startActivityForResult(i, 2);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the detail screen reports RESULT_OK; a cancelled return keeps the
		// current list.
		if(requestCode == 2&&resultCode == Activity.RESULT_OK){
			loadScenes();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so none touch views after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	private static class SceneListHandler extends Handler {
		private final WeakReference<SceneListActivity> activityRef;

		public SceneListHandler(SceneListActivity activity) {
			activityRef = new WeakReference<SceneListActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			SceneListActivity activity = activityRef.get();
			// Replies are also ignored while the activity is finishing or being recreated for a
			// configuration change, so no view of a closing screen is touched.
			if (activity == null || activity.isFinishing() || activity.isChangingConfigurations()) {
				return;
			}
			switch (msg.what) {
			case 2700:// 获取场景列表
				activityRef.get().waitDialog.dismiss();
				activityRef.get().scenarios = (List<WmiScenarioDto>) msg.obj;

				// A null or empty list shows the empty view with "暂无数据" and hides its button;
				// otherwise the list is shown and filled.
				if (activityRef.get().scenarios != null&& activityRef.get().scenarios.size()!=0)
				{
					activityRef.get().emptyView.setVisibility(View.GONE);
					activityRef.get().listView.setVisibility(View.VISIBLE);
					activityRef.get().sceneAdapter.setItems(activityRef.get().scenarios);
				}
					
				else {
					activityRef.get().emptyView.setVisibility(View.VISIBLE);
					activityRef.get().listView.setVisibility(View.GONE);
					activityRef.get().tipText.setText("暂无数据");
					activityRef.get().button.setVisibility(View.GONE);
				}

				// Runs after either branch so a pull gesture is released whatever the result.
				activityRef.get().listView.onRefreshComplete();
				break;
			case 0:// 调用失败
				activityRef.get().waitDialog.dismiss();
				String message = (String) msg.obj;
				Toast.makeText(activityRef.get(), message, Toast.LENGTH_SHORT)
						.show();
				// Failures also end the refresh, or the list would stay in its refreshing state.
				activityRef.get().listView.onRefreshComplete();
				break;
			}
		}
	}
}
