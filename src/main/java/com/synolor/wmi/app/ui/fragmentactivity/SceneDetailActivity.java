/*
 * Shows one scenario, passed in as the "wmiScenarioDto" extra, together with its steps, and runs
 * those steps against devices. The step list is requested on create, on each resume and after an
 * edit result, and SceneDetailHandler installs it when reply 2701 arrives. The execute button
 * toggles a background run that walks the steps in order, one per second, sending each through the
 * plug or remote service and highlighting its row; the adapter can also run a single step through
 * onExecute. executing, executingIndex and runGeneration are shared between the UI thread and
 * those workers, and lock makes the device calls take turns.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.adapter.SceneDetailAdapter;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.RmAcCustomData;
import com.synolor.wmi.app.model.RmFanData;
import com.synolor.wmi.app.model.WmiScenarioDetailDto;
import com.synolor.wmi.app.model.WmiScenarioDto;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.myview.adapter.ScenePopup;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.impl.SpServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.RmService;
import com.synolor.wmi.app.service.broadlink.service.SpService;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@ContentView(R.layout.activity_scene_detail)
public class SceneDetailActivity extends BaseActivity implements
		SceneDetailAdapter.ExecuteListener {

	@ViewInject(R.id.scene_detail_icon)
	ImageView sceneIcon;
	@ViewInject(R.id.name)
	TextView nameText;
	@ViewInject(R.id.execute)
	Button executeButton;

	@ViewInject(R.id.listView)
	PullToZoomListView listView;

	Context context;
	WmiScenarioDto scenario;
	SceneDetailAdapter scenarioAdapter;
	List<WmiScenarioDetailDto> scenarioDetails = new ArrayList<WmiScenarioDetailDto>();

	RmService rmService;
	SpService spService;
	/**
	 * One database, named RmAcCustomData, holds both the air-conditioner and the fan rows that
	 * findRemoteCode reads.
	 */
	DbUtils dbUtils;
	BitmapUtils bitmapUtils;

	SceneDetailHandler handler;
	ScenePopup zoomHeaderView;
	public WaitDialog waitDialog;

	/**
	 * Position of the step started last. It is set to -1 before a run, so the worker's first
	 * increment gives step 0.
	 */
	volatile int executingIndex;
	/**
	 * Written on the UI thread and polled by the worker; clearing it stops the loop before its
	 * next step.
	 */
	volatile boolean executing = false;
	/**
	 * Raised on each start, and a worker keeps going only while it still equals the value it
	 * captured. Example: run 1 captures 1, then the user cancels and starts again during its
	 * one-second sleep. The counter becomes 2 and executing is true again, so run 1 exits on
	 * waking, skips the reset, and leaves run 2 as the only worker.
	 */
	volatile int runGeneration;
	/**
	 * Held in executeDetail, so that setting the global TldApplication.seniorDevice and the device
	 * call after it are never interleaved between threads.
	 */
	Lock lock = new ReentrantLock();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);

		context = this;

		Intent intent = getIntent();
		scenario = (WmiScenarioDto) intent
				.getSerializableExtra("wmiScenarioDto");

		waitDialog = new WaitDialog(context);

		handler = new SceneDetailHandler(this);

		setupDoubleImageHeader("详情", "", "", R.drawable.icon_header_more,
				new SceneHeaderListener(this));

		bitmapUtils = new BitmapUtils(context);

		rmService = new RmServiceImpl(handler);
		spService = new SpServiceImpl(handler);

		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName("RmAcCustomData");
		config.setDbVersion(1);
		dbUtils = DbUtils.create(config);

		initView();

		loadScenario();
	}

	/**
	 * onResume also follows onCreate, so on first start the step list is requested twice; later
	 * resumes refresh it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		loadScenario();
	}

	private void loadScenario() {
		waitDialog.showDialog();
		try {
			ApiHolder.getScenarioService().getScenarioDetailList(handler,
					AppState.familyPrefix, scenario.getId());
		} catch (ApiException e) {
			waitDialog.dismissDialog();
			e.printStackTrace();
		}
	}

	private void initView() {
		bitmapUtils.configDefaultLoadingImage(R.drawable.scene_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scene_default);

		bitmapUtils.display(sceneIcon, scenario.getPic());
		nameText.setText(scenario.getName());

		scenarioAdapter = new SceneDetailAdapter(context, scenarioDetails);
		listView.setAdapter(scenarioAdapter);
	}

	@OnClick(R.id.execute)
	public void execute(View view) {
		// Reset on both cancel and start, so a new run begins at step 0.
		executingIndex = -1;
		if (executing) {
			executeButton.setText("执行");
			executing = false;
		} else {
			executeButton.setText("取消");
			executing = true;
			final int generation = ++runGeneration;
			
			TaskExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					// runs the scenario steps one after another until cancelled or done
					final List<WmiScenarioDetailDto> details = scenarioDetails;
					// details is the list present at start; a 2701 reply during the run replaces
					// the field, but this run keeps walking the old list.
					int index = executingIndex;
					while (executing && runGeneration == generation) {
						if (details.size() == 0) {
							executing = false;
							break;
						}

						if (!executing || runGeneration != generation) {
							break;
						}
						// With three steps, index goes 0, 1 and 2 and each of them runs; at 3 the
						// size check (3 < 4) ends the run.
						index++;
						executingIndex = index;

						if (details.size() < index + 1) {
							executing = false;
							break;
						}

						WmiScenarioDetailDto detail = details.get(index);
						// Runs on this worker thread and blocks while another thread holds the
						// lock; the result is "0" or "1".
						detail.setExecuteRes(executeDetail(index, detail));

						final int shown = index;
						// Views may be touched only on the UI thread, so the highlight is posted
						// there with a final copy of the index.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								scenarioAdapter.setSelectedPosition(shown);
								scenarioAdapter.notifyDataSetChanged();
							}
						});

						try {
							// Spaces the steps one second apart; an interrupt is logged and the
							// loop carries on.
							Thread.sleep(1000);
						} catch (final InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					// Runs on both normal end and cancel unless a newer run has started, which
					// resets at its own end.
					if (runGeneration == generation) {
						resetResults();
					}
				}
				
			});
		}

	}

	/**
	 * Clears the results on the calling thread, which at the end of a run is the worker, then
	 * posts the row and button reset to the UI thread.
	 */
	public void resetResults() {
		for (WmiScenarioDetailDto detail : scenarioDetails) {
			detail.setExecuteRes("");
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scenarioAdapter.setSelectedPosition(-1);
				scenarioAdapter.notifyDataSetChanged();

				executeButton.setText("执行");
			}
		});
	}

	public String executeDetail(final int index,
			final WmiScenarioDetailDto detail) {
		lock.lock();
		JsonObject json = null;

		try {
			TldApplication.seniorDevice = detail.getSeniorDeviceDto();

			// Opt types arrive as strings. "0" and "1" call the plug control with 0 and 1, while
			// "2" and "3" both send the step's stored remote code.
			if (detail.getOptType().equals("0")) {
				json = spService.control(0);
			} else if (detail.getOptType().equals("1")) {
				json = spService.control(1);
			} else if (detail.getOptType().equals("2")) {
				json = rmService.send(detail.getRemoteControlCode());
			} else if (detail.getOptType().equals("3")) {
				json = rmService.send(detail.getRemoteControlCode());
			}
		} finally {
			lock.unlock();
		}

		// Any non-null reply counts as success ("0"); a null reply or an unknown opt type gives
		// "1".
		if (json != null) {
			return "0";
		}

		return "1";
	}

	public String findRemoteCode(WmiScenarioDetailDto detail)
			throws DbException {
		// homeDeviceType must be numeric, or parseInt throws. Type 1 reads air-conditioner codes
		// and type 5 reads fan codes; any other type, or a missing row, gives null.
		switch (Integer.parseInt(detail.getHomeDeviceType())) {
		case 1:
			RmAcCustomData acCustomData = dbUtils.findFirst(Selector
					.from(RmAcCustomData.class)
					.where("homeDeviceId", "=", detail.getId()));

			if (acCustomData != null) {
				// Opt type "2" maps to the first stored button and "3" to the second; any other
				// opt type falls through to null.
				if (detail.getOptType().equals("2")) {
					return acCustomData.getBtn_ac_power();
				} else if (detail.getOptType().equals("3")) {
					return acCustomData.getBtn_ac_power1();
				}
			}
			break;
		case 5:
			RmFanData fanData = dbUtils.findFirst(Selector
					.from(RmFanData.class)
					.where("homeDeviceId", "=", detail.getId()));

			if (fanData != null) {
				if (detail.getOptType().equals("2")) {
					return fanData.getBtn_fan_number1();
				} else if (detail.getOptType().equals("3")) {
					return fanData.getBtn_fan_number4();
				}
			}
			break;
		default:
			break;
		}

		return null;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 brings back an updated scenario; the header is redrawn from it and its
		// steps are reloaded.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			scenario = (WmiScenarioDto) data
					.getSerializableExtra("wmiScenarioDto");

			bitmapUtils.display(sceneIcon, scenario.getPic());
			nameText.setText(scenario.getName());

			executingIndex = 0;
			scenarioAdapter.setSelectedPosition(-1);
			
			loadScenario();
		}
	}

	@Override
	public void onExecute(final int index, final WmiScenarioDetailDto detail) {
		TaskExecutor.getInstance().execute(new SceneDetailExecuteRunnable(this, index, detail));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	private static class SceneDetailHandler extends Handler {
		private final WeakReference<SceneDetailActivity> activityRef;

		public SceneDetailHandler(SceneDetailActivity activity) {
			activityRef = new WeakReference<SceneDetailActivity>(activity);
		}

		@Override
		public void dispatchMessage(final Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 2701:
				activityRef.get().waitDialog.dismissDialog();

				// Replaces the field and the adapter's list only when the reply holds a list.
				List<WmiScenarioDetailDto> details = (List<WmiScenarioDetailDto>) msg.obj;

				if (details != null) {
					activityRef.get().scenarioDetails = details;
					activityRef.get().scenarioAdapter
							.setDetails(activityRef.get().scenarioDetails);
				}
				break;
			case 0:
				activityRef.get().waitDialog.dismissDialog();

				// A numeric text is an error code, and it is toasted only when
				// DateUtils.getCodeMessage has text for it, so an unknown code shows nothing; any
				// other text is shown as it is.
				String tip = msg.obj.toString();
				if (StringUtils.isNumber(tip)) {
					int code = Integer.parseInt(tip);
					if (DateUtils.getCodeMessage(code) != null) {
						tip = DateUtils.getCodeMessage(code);
						Toast.makeText(
								activityRef.get().getApplicationContext(),
								tip, Toast.LENGTH_SHORT).show();
					}
				} else {
					activityRef.get().showToast(tip);
				}
				break;
			default:
				break;
			}

		}
	}
}
