/*
 * Shared setup for tests on the main screen and its message tab. freshState clears static app
 * state before each test. openApp signs in, creates one family with a bound router and builds
 * MainFragmentActivity; openMessages then switches to the message tab. The helpers shown, badge
 * and pull read the list, read the tab badge and simulate finished refresh gestures.
 */
package com.synolor.wmi.app.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.MessageFragment;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.utils.androidpn.Notifier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The signed-in user's family on the main screen, with its message tab. */
abstract class MainTestCase extends MessageTestCase {
	/**
	 * Set by openApp and null until then.
	 */
	String familyId;
	/**
	 * Kept so that tests can pause and resume the main activity.
	 */
	ActivityController<MainFragmentActivity> controller;
	MainFragmentActivity main;

	/**
	 * These statics outlive a single test. Each test therefore starts with an empty family, no
	 * warnings, no state list, no family list and no push listeners.
	 */
	@Before
	public void freshState() {
		AppState.family = new Family();
		AppState.warnDataList.clear();
		AppState.stateDataList = null;
		MainFragmentActivity.familyList = null;
		Notifier.stateListener = null;
		Notifier.messageListener = null;
	}

	/** Signs in with one family (router bound) and opens the main screen on it. */
	void openApp() throws Exception {
		logIn();
		familyId = server.families.addFamily(LOGIN, "我的家");
		server.routers.bind(familyId, ROUTER);
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = controller.get();
		// The main screen counts as ready once Notifier.stateListener has been registered;
		// PushTest reads that listener as the home tab.
		waitFor(() -> Notifier.stateListener != null);
	}

	MessageFragment openMessages() {
		// Index 3 is the message tab, the same index badge() reads its tip from.
		main.tabHost.setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		// The message fragment is looked up by the tag "消息".
		return (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("消息");
	}

	static PullToRefreshListView listOf(MessageFragment fragment) {
		return (PullToRefreshListView) fragment.getView().findViewById(R.id.listView);
	}

	/** Titles the message list shows, top first. */
	static List<String> shown(MessageFragment fragment) {
		// The pull-to-refresh list wraps its adapter together with header and footer views, so the
		// message adapter is unwrapped before rows are counted.
		ListAdapter adapter = ((HeaderViewListAdapter) listOf(fragment).getRefreshableView().getAdapter()).getWrappedAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((MessageEntity) adapter.getItem(i)).getTitle());
		}
		return titles;
	}

	/** The unread badge on the message tab ("" when hidden). */
	String badge() {
		TextView tip = (TextView) main.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.message_tip);
		return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
	}

	/** A finished pull down (true) or up on the list, as the list reports it to its listener. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pull(PullToRefreshListView list, boolean down) throws Exception {
		// The listener is read from the library's private mOnRefreshListener2 field and called
		// directly, as the list would after a finished gesture, so no touch events are needed.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
		if (down) {
			listener.onPullDownToRefresh(list);
		} else {
			listener.onPullUpToRefresh(list);
		}
	}
}
