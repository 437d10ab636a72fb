package com.synolor.wmi.app.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcCustomActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcYunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** An AC with a remote but no control mode yet: the choice sheet of RemoteLearnController. */
public class RemoteLearnControllerTest extends RemoteTestCase {
	private BaseActivity host;
	private RemoteLearnController controller;

	private void openChoiceSheet() {
		host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		controller = new RemoteLearnController(host, false);
		controller.routeByDeviceType(appliance("d5", "1", RM, ""));
	}

	@Test
	public void matchesACloudCodeByLearningOneKey() {
		openChoiceSheet();
		clickSheetItem("云码匹配");
		waitForLicenceRefusal();

		controller.startStudy();
		waitForLearningDialog(host);
		NetworkAPI.pressKey("2600a10155aa");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list) != null);
		Dialog list = ShadowDialog.getLatestDialog();
		ListView items = list.findViewById(R.id.list_dialog_list);
		assertEquals(2, items.getCount());
		assertEquals("格力_YB0F2", items.getItemAtPosition(0));
		items.performItemClick(items.getChildAt(0), 0, 0);

		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(RmAcYunActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("格力_YB0F2", server.remotes.remote("d5", RM).get("name").getAsString());
		assertEquals("0", server.remotes.remote("d5", RM).get("isLearning").getAsString());
	}

	@Test
	public void choosesASelfLearnedRemote() {
		openChoiceSheet();
		clickSheetItem("使用自定义遥控");
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertEquals(RmAcCustomActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", server.remotes.remote("d5", RM).get("isLearning").getAsString());
	}
}
