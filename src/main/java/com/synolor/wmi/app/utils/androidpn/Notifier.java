/*
 * Turns incoming push messages into shared app state, stored records and status-bar notifications.
 * handleNotification parses the message text as JSON and branches on its string field open_type.
 * "0" merges device states through handleStateList. "1" and "3" save a MessageEntity through
 * dbUtils and post it with showNotification, and "1" also updates the shared warn list in
 * handleWarn. "2" records online status. Results reach the UI through the static listeners, which
 * all instances share and which are called only when they are a MainFragment or a MessageFragment.
 */
package com.synolor.wmi.app.utils.androidpn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.fragment.MainFragment;
import com.synolor.wmi.app.fragment.MessageFragment;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.model.StateData;
import com.synolor.wmi.app.model.WarnData;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifier {

	private static final String TAG = LogUtils.makeLogTag(Notifier.class);

	private Context context;
	private SharedPreferences sharedPrefs;
	private NotificationManager notificationManager;
	/**
	 * Seeded once per process. Its values serve as both notification ids and PendingIntent request
	 * codes, so each post normally becomes a new entry instead of replacing an earlier one.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	DbUtils dbUtils;

	public static MessageListener messageListener;

	public static MainFragmentListener stateListener;

	public interface MainFragmentListener {

		void onWarnReceived(WarnData warnData);

		void onStateUpdated(List<StateData> stateDataList);

		void setOffline(boolean isOnLine);

	}

	public interface MessageListener {
		void onMessageReceived(MessageEntity messageEntity);
	}


	public void onStateUpdate(boolean switchStatus, List<StateData> stateDataList) {

	}

	final int typeZero = 0;
	final int typeOne = 1;

	public Notifier(Context context) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences("client_preferences",
				Context.MODE_PRIVATE);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Messages go to a database named MessageEntity at version 1. The handle is built once per
		// Notifier and reused for every save.
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbName("MessageEntity");
		daoConfig.setDbVersion(1);
		dbUtils = DbUtils.create(daoConfig);
	}

	public void handleNotification(String notificationId,
			String notificationApiKey, String notificationTitle,
			String notificationMessage, String notificationUri) {
		Log.d(TAG, "notify()...");
		Log.d(TAG, "notificationId=" + notificationId);
		Log.d(TAG, "notificationApiKey=" + notificationApiKey);
		Log.d(TAG, "notificationTitle=" + notificationTitle);
		Log.d(TAG, "notificationMessage=" + notificationMessage);
		Log.d(TAG, "notificationUri=" + notificationUri);

		// A missing preference counts as enabled, so only an explicit false stops processing, and
		// it does so before any parsing.
		if (!isNotificationEnabled()) {
			Log.w(TAG, "Notificaitons disabled.");
			return;
		}
		if (!TextUtils.isEmpty(notificationMessage)) {
			JSONObject jsonObject;
			// A missing key or a wrong type throws JSONException from get, getString or getInt.
			// The outer catch only prints it, so the rest of that branch is skipped, including the
			// notification and the listener calls.
			try {
				jsonObject = new JSONObject(notificationMessage);
				// open_type is compared with String values, so a numeric open_type in the JSON
				// matches no branch and the message is ignored. A "0" needs a selected family with
				// the same router serial; a "0" for another router falls through the later checks
				// and is dropped.
				if(AppState.family != null && jsonObject.get("open_type").equals("0") && jsonObject.get("routerSerialNo").equals(AppState.family.getRouterSerialNo())){//状态更新
					String data = jsonObject.getJSONObject("custom_content").getString("data");
					// custom_content.data holds the state list as a JSON string, not an array, so
					// Gson parses it a second time into a typed list.
					List<StateData> list = new Gson().fromJson(data, new StateListToken(this).getType());
					handleStateList(context,list);
				}else if(jsonObject.get("open_type").equals("1")){//告警的时候保存告警信息
					JSONObject messageObj = jsonObject.getJSONObject("custom_content").getJSONObject("data");
					MessageEntity messageEntity = new MessageEntity();
					messageEntity.setContent(messageObj.getString("content"));
					messageEntity.setRouterSerialNo(messageObj.getString("routerSerialNo"));
					messageEntity.setSwitchNo(messageObj.getString("switchNo"));
					messageEntity.setType(messageObj.getInt("type"));
					messageEntity.setTitle(jsonObject.getString("title"));
					messageEntity.setFamily_id(messageObj.getString("familyId"));
					messageEntity.setRead_flag(0);
					messageEntity.setCreate_date(DateUtils.getCurrentTime());
					messageEntity.setOpen_type(jsonObject.getString("open_type"));
					try {
						// A failed save is only printed; the notification and listener call below
						// still run.
						dbUtils.saveBindingId(messageEntity);
					} catch (DbException e) {
						e.printStackTrace();
					}
					showNotification(messageEntity);
					if(messageListener instanceof MessageFragment){
						messageListener.onMessageReceived(messageEntity);
					}
					// The same data object is read again by Gson as a WarnData, so its keys must
					// match WarnData's field names.
					WarnData warnData = new Gson().fromJson(messageObj.toString(), WarnData.class);
					handleWarn(context, warnData);
				}else if(jsonObject.get("open_type").equals("2")){//离线
					JSONObject messageObj = jsonObject.getJSONObject("custom_content").getJSONObject("data");
					// loginJson is replaced for every "2" message, even when the router check
					// below fails.
					AppState.loginJson = messageObj;
					if(messageObj.getString("routerSerialNo") != null && AppState.family != null && messageObj.getString("routerSerialNo").equals(AppState.family.getRouterSerialNo()) && stateListener instanceof MainFragment){
						boolean isOnLine = messageObj.getBoolean("isOnLine");
						stateListener.setOffline(isOnLine);
					}
				}else if(jsonObject.get("open_type").equals("3")){
					JSONObject messageObj = jsonObject.getJSONObject("custom_content").getJSONObject("data");
					MessageEntity messageEntity = new MessageEntity();
					messageEntity.setMessageid(messageObj.getString("id"));
					messageEntity.setContent(messageObj.getString("content"));
					messageEntity.setRouterSerialNo(messageObj.getString("routerSerialNo"));
					messageEntity.setSwitchNo(messageObj.getString("switchNo"));
					messageEntity.setType(messageObj.getInt("type"));
					messageEntity.setTitle(jsonObject.getString("title"));
					messageEntity.setFamily_id(messageObj.getString("familyId"));
					messageEntity.setRead_flag(0);
					messageEntity.setCreate_date(DateUtils.getCurrentTime());
					messageEntity.setOpen_type(jsonObject.getString("open_type"));
					try {
						dbUtils.saveBindingId(messageEntity);
					} catch (DbException e) {
						e.printStackTrace();
					}
					showNotification(messageEntity);
					if(messageListener instanceof MessageFragment){
						messageListener.onMessageReceived(messageEntity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showNotification(MessageEntity messageEntity) {
		// Show the notification
		Notification notification = new Notification();
		notification.icon = getNotificationIcon();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// Lights are always requested. Sound and vibration are added unless their preferences are
		// explicitly false.
		if (isSoundEnabled()) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (isVibrateEnabled()) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// Auto-cancel removes the entry from the status bar once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		notification.tickerText = messageEntity.getTitle();
		Intent intent = new Intent(context, NotificationDetailsActivity.class);
		intent.putExtra("NOTIFICATION_MESSAGE",
				messageEntity.getContent());
		// NEW_TASK is needed because the activity is started from a plain Context, not from an
		// Activity. Only the content travels as an extra, so the details screen gets no title.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, messageEntity.getTitle(),
				messageEntity.getContent(), contentIntent);
		// With a random id, repeated messages stack as separate entries; only an id collision
		// would replace an earlier one.
		notificationManager.notify(random.nextInt(), notification);
	}
	
	private void handleWarn(Context context,WarnData warnData){
		// A type "0" warn for the current router acts as a clear: every cached warn with the same
		// switch and router is removed. The scan runs from the end so that each removal does not
		// shift entries not yet visited. Any other warn is appended, duplicates included, even a
		// type "0" for another router.
		if(warnData.getType().equals("0") && AppState.family != null && warnData.getRouterSerialNo().equals(AppState.family.getRouterSerialNo())){
			for(int i = AppState.warnDataList.size() - 1; i >= 0; i--){
				if(AppState.warnDataList.get(i).getSwitchNo().equals(warnData.getSwitchNo()) && AppState.warnDataList.get(i).getRouterSerialNo().equals(warnData.getRouterSerialNo())){
					AppState.warnDataList.remove(i);
				}
			}
		}else{
			AppState.warnDataList.add(warnData);
		}
		// The listener gets the incoming warn, not the updated list.
		if(stateListener instanceof MainFragment){
			stateListener.onWarnReceived(warnData);
		}
	}

	private void handleStateList(Context context,List<StateData> stateDataList){
		// The first list is adopted as the cache by reference. A later list replaces cached
		// entries with equal deviceId and meterNo in place, but only when the cache is at least as
		// long. Example: a cache of 3 with 2 incoming updates the matching entries, while 4
		// incoming leaves the cache unchanged. New devices are never appended.
		if(AppState.stateDataList == null){
			AppState.stateDataList = stateDataList;
		}else if(AppState.stateDataList.size() >= stateDataList.size()){
			for(int i = 0; i < AppState.stateDataList.size(); i++){
				for(StateData stateData:stateDataList){
					if(stateData.getDeviceId().equals(AppState.stateDataList.get(i).getDeviceId()) && stateData.getMeterNo().equals(AppState.stateDataList.get(i).getMeterNo()))
					AppState.stateDataList.set(i, stateData);
				}
			}
		}
		// The listener receives the incoming list, not the merged cache.
		if(stateListener instanceof MainFragment){
			stateListener.onStateUpdated(stateDataList);
		}
	}
	
	private int getNotificationIcon() {
		// Returns 0 when the icon key was never written.
		return sharedPrefs.getInt("NOTIFICATION_ICON", 0);
	}

	private boolean isNotificationEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED",
				true);
	}

	private boolean isSoundEnabled() {
		return sharedPrefs
				.getBoolean("SETTINGS_SOUND_ENABLED", true);
	}

	private boolean isVibrateEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_VIBRATE_ENABLED",
				true);
	}

	private boolean isToastEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_TOAST_ENABLED", false);
	}

}
