/*
 * Opens the right control screen for a home device and runs infrared code learning, with
 * RemoteMessageHandler as the point where every request and poll result returns. routeByDeviceType
 * picks a screen from the device type and which of its infrared and plug addresses are bound; for
 * an air conditioner it first queries the learning status. An unmatched air conditioner gets a
 * menu: the custom choice posts a command, while cloud match fetches the senior device, downloads
 * the parse library, starts learning, polls each second for a code and lists the matches. The
 * fields device, learningStatus, the dialogs and the poll timer carry state between these steps
 * and the handler.
 */
package com.synolor.wmi.app.pubclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.fragment.BasicDialogFragment;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.service.broadlink.impl.RmServiceImpl;
import com.synolor.wmi.app.service.broadlink.service.RmService;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcCustomActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcYunActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmEmptyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmFanActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmSpSwitchActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SpPlugActivity;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对红外学习响应的处理
 *
 */
public class RemoteLearnController implements BasicDialogFragment.DialogCallback {
	/**
	 * 设备,学习状态 ,上下文和红外
	 */
	public HomeDevice device;
	/**
	 * Learning status read for the device being routed; routeByDeviceType clears it once it has
	 * routed. When it is empty, routeByDeviceType queries it before routing an air conditioner.
	 * Only "0" and "1" lead to a control screen.
	 */
	public String learningStatus;
	Context context;

	/**
	 * Built around messageHandler; its study and code calls run on worker and timer threads.
	 */
	RmService rmService;
	/**
	 * 联网的Api，Cloud Condition的api
	 */
	private NetworkAPI networkApi;
	private CloudCondition cloudCondition;
	/**
	 * Created in the constructor, so the controller must be built on a thread with a Looper; every
	 * result is handled on that thread.
	 */
	final Handler messageHandler;
	/**
	 * 云码匹配结果的名称和下载地址
	 */
	String[] matchNames;
	final List<String> downloadUrls;
	String codeName = "";
	/**
	 * 打开界面后是否关闭当前Activity
	 */
	boolean finishAfterStart = false;

	/**
	 * Set by showControlMenu and dismissed by whichever sheet item is picked.
	 */
	ActionSheetDialog actionSheet;
	/**
	 * Shown by routeByDeviceType and requestCodeMatch, and closed by openActivity, by the handler
	 * branches or by a failed request.
	 */
	WaitDialog waitDialog;
	/**
	 * Created once and reused; its cancel reaches onCancel through the callback.
	 */
	BasicDialogFragment progressFragment;

	/**
	 * Reset to zero by stopPolling.
	 */
	int pollCount = 0;
	/**
	 * Poll period in milliseconds for CodePollTask.
	 */
	final int pollInterval = 1000;
	/**
	 * Both are null when idle; stopPolling cancels and clears them so the next startStudy builds a
	 * fresh timer and task, since a TimerTask can be scheduled only once.
	 */
	Timer studyTimer;
	TimerTask studyTask;

	/**
	 * context must be a FragmentActivity when the study dialog is shown. It must be an Activity when
	 * startwithfinish is true or a library download finishes.
	 */
	public RemoteLearnController(Context context, boolean startwithfinish) {
		// The handler must exist before RmServiceImpl, which receives it.
		this.messageHandler = new RemoteMessageHandler(this);
		downloadUrls = new ArrayList<>();
		this.context = context;
		waitDialog = new WaitDialog(context);
		finishAfterStart = startwithfinish;
		this.networkApi = TldApplication.networkApi;
		cloudCondition = new CloudCondition();
		rmService = new RmServiceImpl(messageHandler);
	}

	/**
	 * 空调未进行云码配对时，选择控制方式
	 */
	public void showControlMenu() {
		// Each item's listener dismisses the sheet through the actionSheet field, so the field is
		// set before show.
		actionSheet = new ActionSheetDialog(context)
				.builder()
				.setTitle("该空调还未进行云码配对，请选择控制方式")
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("云码匹配",
						ActionSheetDialog.SheetItemColor.Blue,
						new CloudMatchChoiceListener(this), null)
				.addSheetItem("使用自定义遥控",
						ActionSheetDialog.SheetItemColor.Blue,
						new CustomRemoteChoiceListener(this), null);

		actionSheet.show();
	}

	/**
	 * 空调控制方式为云码对
	 */
	final void requestCodeMatch() {
		// Needs device set by routeByDeviceType. The wait dialog stays up until the 1703 branch, a
		// failed download or the 1000 branch closes it; only a thrown ApiException closes it here.
		waitDialog.show();
		try {
			ApiHolder.getSeniorService().getSeniorDevice(messageHandler,
					AppState.familyPrefix,
					device.getInfraredMac());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
		}
	}

	/*
	 * 遥控设备的信息
	 */
	public void queryRemote(HomeDevice homeDevice) {
		// Results arrive on messageHandler; its 2104 branch stores learningStatus from a
		// HerRemoteControlDto and then routes again, or shows the control menu when the status is
		// empty.
		try {
			ApiHolder.getRemoteControlApi()
					.getRemoteDetail(messageHandler,
							AppState.familyPrefix,
							homeDevice.getInfraredMac() /*红外的地址*/,
							homeDevice.getHomeDeviceId()/*设备ID*/);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
		}

	}

	/**
	 * The type string is parsed in each branch, so a non-numeric type throws NumberFormatException
	 * unless neither address is bound.
	 */
	public void routeByDeviceType(HomeDevice homeDevice) {
		waitDialog.show();
		// Stored first because openActivity, requestCodeMatch, sendControlCommand and the
		// handler's rerouting all read the device field.
		device = homeDevice;

		/**如果红外和插座都未绑定*/
		if (StringUtils.isEmpty(homeDevice
				.getInfraredMac())
				&& StringUtils.isEmpty(homeDevice.getPlugMac())) {
			// Checked before the type, so a device with neither address opens the empty screen
			// whatever its type, and its type is never parsed.
			openActivity(RmEmptyActivity.class);
		}
		/**空调：获取学习状态，然后判断是否插座有绑定的*/
		else if (Integer.parseInt(homeDevice.getType()) == 1) {
			// Example: type "1", infrared bound, learningStatus null leads to queryRemote and
			// returns with the wait dialog still showing, leaving the handler to fill the status.
			if (!StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& StringUtils.isEmpty(learningStatus)) {
				queryRemote(homeDevice);
				return;
			} else if (!StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				// With both addresses bound, the switch screen opens whatever the learning status
				// is.
				openActivity(RmSpSwitchActivity.class);
			} else if (!StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& StringUtils.isEmpty(homeDevice.getPlugMac())
					&& learningStatus.trim().equals("0")) {
				// Status "0" with only infrared bound opens RmAcYunActivity; status "1" in the
				// same case opens RmAcCustomActivity below.
				openActivity(RmAcYunActivity.class);
			} else if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			}
			/**
			 * 红外已绑定,插座未绑定,学习状态为1时转向自定义控制
			 */
			else if (!StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& StringUtils.isEmpty(homeDevice.getPlugMac())
					&& learningStatus.trim().equals("1")) {
				openActivity(RmAcCustomActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 2) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 3) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 4) {
			if (StringUtils.isEmpty(homeDevice
					.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 5) {
			if (!StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(RmSpSwitchActivity.class);
			} else if (!StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(RmFanActivity.class);
			} else if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 6) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 7) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 8) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 9) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 10) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 11) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (Integer.parseInt(homeDevice.getType()) == 12) {
			if (StringUtils.isEmpty(homeDevice.getInfraredMac())
					&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
				openActivity(SpPlugActivity.class);
			} else {
				openActivity(RmEmptyActivity.class);
			}
		}
		else if (StringUtils.isEmpty(homeDevice.getInfraredMac())
				&& !StringUtils.isEmpty(homeDevice.getPlugMac())) {
			openActivity(SpPlugActivity.class);
		} else {
			openActivity(RmEmptyActivity.class);
		}
		// Cleared so the next device routed queries its own learning status instead of reusing
		// this one.
		learningStatus = null;
		waitDialog.dismiss();
	}

	/**
	 * 打开对应的控制界面
	 */
	public void openActivity(Class<?> cls) {
		waitDialog.dismiss();
		Intent intent = new Intent(context, cls);
		intent.putExtra("homeDevice", device);
		context.startActivity(intent);
		if (finishAfterStart) {
			((Activity) context).finish();
		}
	}

	/**
	 * Learning runs on TaskExecutor: StudyRunnable asks rmService to start it and, when that
	 * returns a result, shows the study dialog and schedules polling.
	 */
	public void startStudy() {
		TaskExecutor.getInstance().execute(new StudyRunnable(this));
	}

	/**
	 * Can be called when nothing is running, since each part is cancelled only if present.
	 */
	final void stopPolling() {

		if (studyTimer != null) {
			studyTimer.cancel();
			studyTimer = null;

		}
		if (studyTask != null) {
			studyTask.cancel();
			studyTask = null;
		}
		pollCount = 0;
	}

	/**
	 * 学习对话框
	 */

	final void showStudyDialog() {
		// The isAdded check keeps a second call from showing the same fragment twice.
		if (progressFragment == null) {
			progressFragment = BasicDialogFragment.newInstance(1);
		}

		if (!progressFragment.isAdded()) {
			FragmentManager fm =
					((FragmentActivity) context).getSupportFragmentManager();
			progressFragment.show(fm, "basicDialog");
			// A cancel of the dialog then reaches onCancel, which stops polling.
			progressFragment.callback = this;
		}
	}

	@Override
	public void onCancel() {
		dismissStudy();
	}

	/**
	 * 学习对话框的消失
	 */
	public void dismissStudy() {
		// Removes queued what=1 messages posted by CodePollTask before the timer stops.
		messageHandler.removeMessages(1);
		if (progressFragment != null) {
			progressFragment.dismiss();
		}
		stopPolling();
	}

	/**
	 * 解析云码匹配结果
	 */
	void handleMatchResponse(String str) {
		JsonParser parser;
		JsonObject object;
		int code;
		JsonArray array;
		int i;
		JsonElement jsonelement;
		str = cloudCondition.a(str);
		parser = new JsonParser();
		object = parser.parse(str).getAsJsonObject();
		// A non-zero code goes to the handler's 0 branch, which shows the matching error text.
		code = object.get("code").getAsInt();
		if (code == 0) {
			array = object.get("match").getAsJsonArray();
			// An empty match array shows the no-library toast.
			if (array.size() != 0) {
				// matchNames and downloadUrls are filled in the same order; for example, entries A
				// with u1 and B with u2 give ["A","B"] and ["u1","u2"], so list position i pairs
				// with downloadUrls.get(i).
				matchNames = new String[array.size()];
				i = 0;
				// Cleared so URLs from an earlier match cannot shift the indexes.
				downloadUrls.clear();
				for (Iterator<JsonElement> iterator = array.iterator(); iterator.hasNext(); ) {
					jsonelement = iterator.next();
					downloadUrls
							.add(((jsonelement.getAsJsonObject()).get("download_url"))
									.getAsString());
					matchNames[i] = (((jsonelement
							.getAsJsonObject()).get("name")).getAsString());
					i++;
				}

				if (matchNames.length != 0) {
					new ListDialog(context)
							.builder()
							.setTitle("请选择空调")
							.setCancelable(false)
							.setCanceledOnTouchOutside(true)
							.setItems(matchNames,
									new MatchSelectedListener(
											RemoteLearnController.this))
							.show();
				} else {
					Toast.makeText(context, "无对应码库，请自行学习", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "无对应码库，请自行学习", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// The code is boxed as an Integer; the handler reads it back with toString and toInt.
			Message errorMsg=new Message();
			errorMsg.what=0;
			errorMsg.obj=code;
			messageHandler.sendMessage(errorMsg);
		}
	}

	public void showCommanpAlert(String title, String msg, int icon) {
		// A null button listener means the button just closes the alert.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 提交遥控信息
	 */
	public void sendControlCommand(String commandType, String keyId,
	                               final String cmd) {
		// Sends the current device's type, infrared address and id along with the given command
		// type, key and command; results arrive on messageHandler.
		try {
			ApiHolder.getRemoteControlApi()
					.editRemoteControl(messageHandler,
							AppState.familyPrefix,
							"",
							commandType,
							device.getType(),
							device.getInfraredMac(),
							device.getHomeDeviceId(),
							keyId,
							cmd);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
}
