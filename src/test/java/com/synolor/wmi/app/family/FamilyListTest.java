/*
 * Opens the family manager and checks its list. Own families show how many users they are shared
 * with, shared ones say who shared them, and a pull-down reloads from the server. Own rows open
 * the tab screen and shared rows open the info screen. Leaving a shared family, from its row or
 * from its info screen, ends the share without deleting the family and leaves the list empty. Rows
 * are read by asking the adapter for fresh views rather than from laid-out children.
 */
package com.synolor.wmi.app.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyInfoActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyManageActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** List families (pull to refresh), open one, leave a family shared with me. */
public class FamilyListTest extends FamilyTestCase {

	private FamilyManageActivity manage() {
		// Each call builds a new manager; the last test opens a second one to see the list as it
		// is after the share ended.
		return Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
	}

	private static ListView list(FamilyManageActivity manage) {
		return (ListView) manage.findViewById(R.id.familylistView);
	}

	private static String rowText(ListView list, int position, int id) {
		// getView with no convertView inflates a new row view, so no layout pass is needed before
		// reading its text.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** What the view does when it is pulled down and let go. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void pullDown(PullToRefreshBase view) throws Exception {
		// The listener is private to PullToRefreshBase, so it is read by reflection and onRefresh
		// is called on it directly instead of simulating a drag.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) listener.get(view)).onRefresh(view);
	}

	@Test
	public void listsOwnAndSharedFamiliesAndPullRefreshes() throws Exception {
		server.families.addFamily(LOGIN, "我的家");
		// The family belongs to OTHER and is shared with the logged-in user, so its row shows who
		// shared it instead of a share count.
		server.families.share(server.families.addFamily(OTHER, "爸妈家"), LOGIN);
		FamilyManageActivity manage = manage();
		ListView list = list(manage);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The own family has no shares yet, so its count is zero.
		assertEquals("已共享给0人", rowText(list, 0, R.id.share_name));
		assertEquals("来自小李的共享", rowText(list, 1, R.id.share_name));

		// A family added after the first load appears only after the pull-down, as the third row.
		server.families.addFamily(LOGIN, "新家");
		pullDown((PullToRefreshBase) manage.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("新家", rowText(list, 2, R.id.family_name));
	}

	@Test
	public void emptyListOffersToAddAFamily() {
		FamilyManageActivity manage = manage();
		// With no families, the tip text is set only once the empty answer arrives, so it is
		// awaited.
		waitFor(() -> "你还没有添加家庭".equals(((TextView) manage.findViewById(R.id.tip_text)).getText().toString()));
		manage.findViewById(R.id.button).performClick();
		// The add button starts the add screen with its heading passed in the title extra.
		assertEquals("新增家庭", shadowOf(manage).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void ownRowOpensTabsAndSharedRowOpensInfo() {
		server.families.addFamily(LOGIN, "我的家");
		server.families.share(server.families.addFamily(OTHER, "爸妈家"), LOGIN);
		FamilyManageActivity manage = manage();
		ListView list = list(manage);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// With a null view, the rows are picked by position alone: 0 is the own family and 1 the
		// shared one.
		list.performItemClick(null, 0, 0);
		assertEquals("我的家", next(manage, FamilyTabActivity.class).family.getName());
		list.performItemClick(null, 1, 0);
		FamilyInfoActivity info = next(manage, FamilyInfoActivity.class);
		// The info screen names who shared the family.
		assertEquals("小李", ((TextView) info.findViewById(R.id.shareone)).getText().toString());
	}

	@Test
	public void leavingASharedFamilyFromItsRow() {
		String shared = server.families.addFamily(OTHER, "爸妈家");
		server.families.share(shared, LOGIN);
		FamilyManageActivity manage = manage();
		ListView list = list(manage);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The cancel-share button sits inside each shared row, so it is found in a row view from
		// the adapter.
		list.getAdapter().getView(0, null, list).findViewById(R.id.cancel_share).performClick();
		confirm();
		waitFor(() -> "结束共享成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> "你还没有添加家庭".equals(((TextView) manage.findViewById(R.id.tip_text)).getText().toString()));
		// Leaving only ends the share, and the family itself stays on the server.
		assertNotNull(server.families.family(shared));
	}

	@Test
	public void leavingASharedFamilyFromItsInfoScreen() {
		String shared = server.families.addFamily(OTHER, "爸妈家");
		server.families.share(shared, LOGIN);
		FamilyManageActivity manage = manage();
		ListView list = list(manage);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		FamilyInfoActivity info = next(manage, FamilyInfoActivity.class);
		info.findViewById(R.id.btn_cancel_share).performClick();
		confirm();
		waitFor(info::isFinishing);
		assertEquals("结束共享成功", ShadowToast.getTextOfLatestToast());
		// The fresh manager loads the list after the share has ended, and finds it empty.
		FamilyManageActivity again = manage();
		waitFor(() -> "你还没有添加家庭".equals(((TextView) again.findViewById(R.id.tip_text)).getText().toString()));
	}
}
