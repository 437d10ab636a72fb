/*
 * Opens RmSpSwitchActivity for an appliance saved on the stub server and checks that its pager
 * ends up with two pages carrying the expected titles.
 */
package com.synolor.wmi.app.remote;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.RmSpSwitchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shadow applies to every test in this class, so embedded screens started here go through
 * ShadowLocalActivityManager.
 */
@Config(shadows = ShadowLocalActivityManager.class)
public class RmSpSwitchActivityTest extends RemoteTestCase {

	@Test
	public void showsTheRemoteAndThePlugTabs() {
		server.remotes.save("电器d7", "5", RM, "d7", "", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RmSpSwitchActivity.class);
		intent.putExtra("homeDevice", appliance("d7", "5", RM, SP));
		RmSpSwitchActivity activity = Robolectric.buildActivity(RmSpSwitchActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		// The adapter may still be unset when setup() returns, so the pager is polled until it has
		// one; calling getCount() before that could hit null.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("红外遥控", pager.getAdapter().getPageTitle(0));
		assertEquals("插座控制", pager.getAdapter().getPageTitle(1));
	}
}
