/*
 * Opens the app with its push client connected, sends pushes of each open_type and checks what
 * each one changes. A "0" state list fills AppState.stateDataList and today's usage. A "1" alarm
 * is stored unread, added to the warning list, shown on the home and message tabs, and sounded
 * unless sound is turned off. A "2" offline flag shows the offline banner, and a "3" notice is
 * stored unread without a warning.
 */
package com.synolor.wmi.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.MainFragment;
import com.synolor.wmi.app.fragment.MessageFragment;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.service.WarnSoundService;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.androidpn.Notifier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

public class PushTest extends PushTestCase {

	/** The home tab, which registers itself for state, alarm and online pushes. */
	static MainFragment home() {
		// The home fragment is whatever registered Notifier.stateListener, which openApp waits
		// for.
		return (MainFragment) Notifier.stateListener;
	}

	@Test
	public void stateListUpdatesTodaysUsage() throws Exception {
		openAppWithPush();
		JSONArray states = new JSONArray().put(new JSONObject().put("isMain", "0").put("meterNo", "1")
				.put("deviceId", "D1").put("routerSerialNo", ROUTER).put("switchStatus", "1").put("meterNum", "12.5"));
		// The state list is sent as a JSON string, not as an array object.
		send("0", "状态", states.toString());

		waitFor(() -> AppState.stateDataList != null);
		// The meterNum of the single state row is what the home screen shows as today's usage.
		assertEquals("12.5", ((TextView) main.findViewById(R.id.curTodayElec_power)).getText().toString());
	}

	@Test
	public void alarmIsStoredListedAndSounded() throws Exception {
		openAppWithPush();
		MessageFragment messages = openMessages();
		send("1", "过载告警", alarm("2号开关过载", 1));

		waitFor(() -> stored(familyId).size() == 1);
		MessageEntity m = stored(familyId).get(0);
		assertEquals("过载告警", m.getTitle());
		// Read flag 0 means unread; ReadMessageTest sees it become 1 once the message is opened.
		assertEquals(0, m.getRead_flag());
		assertEquals("2号开关过载", AppState.warnDataList.get(0).getContent());
		assertEquals(View.VISIBLE, home().warningLayout.getVisibility());
		assertNotNull(startedService(WarnSoundService.class));

		// Advancing the main looper by one second lets delayed list and badge updates run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("过载告警", shown(messages).get(0));
		assertFalse(messages.getView().findViewById(R.id.tip_text).isShown());
		assertEquals("1", badge());
	}

	@Test
	public void alarmIsSilentWhenWarnSoundIsOff() throws Exception {
		// Set before the app opens, so the preference is already off when the alarm arrives.
		AppState.spUtil.putBoolean("isWarnSound", false);
		openAppWithPush();
		send("1", "过载告警", alarm("2号开关过载", 1));

		waitFor(() -> stored(familyId).size() == 1);
		assertNull(startedService(WarnSoundService.class));
	}

	@Test
	public void offlineFlagShowsTheOfflineBanner() throws Exception {
		openAppWithPush();
		send("2", "离线", new JSONObject().put("routerSerialNo", ROUTER).put("isOnLine", false));

		// loginJson being set is the sign that the offline push has been handled.
		waitFor(() -> AppState.loginJson != null);
		assertEquals(View.VISIBLE, home().warningLayout.getVisibility());
		assertEquals("设备离线", home().massageText.getText().toString());
	}

	@Test
	public void noticeIsStoredUnread() throws Exception {
		openAppWithPush();
		send("3", "系统通知", alarm("周六停电检修", 3).put("id", "N7"));

		waitFor(() -> stored(familyId).size() == 1);
		assertEquals("周六停电检修", stored(familyId).get(0).getContent());
		// A notice does not enter the warning list, unlike an alarm.
		assertTrue(AppState.warnDataList.isEmpty());
		assertEquals(0, stored(familyId).get(0).getRead_flag());
	}
}
