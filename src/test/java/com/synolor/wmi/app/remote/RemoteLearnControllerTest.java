/*
 * Builds a family bound to the first router, with two air conditioners linked to the RM box, and
 * gives only the second one a saved cloud remote. Opening the main screen and tapping the first
 * air conditioner brings up the choice sheet. One test picks cloud matching, learns two keys and
 * chooses a match, then checks the server record and that RmAcYunActivity opens. The other picks
 * the custom remote, then taps the second air conditioner, which goes straight to RmAcYunActivity.
 */
package com.synolor.wmi.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcCustomActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmAcYunActivity;
import com.synolor.wmi.stub.Routers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * An AC on the home strip with a remote but no control mode yet: the choice sheet of RemoteLearnController.
 * A second AC on the strip, matched to a cloud code, opens its own screen.
 */
public class RemoteLearnControllerTest extends RemoteTestCase {
	/**
	 * Set by openChoiceSheet, which every test calls first.
	 */
	private MainFragmentActivity host;
	/**
	 * Server id of the first air conditioner, the one without a remote; the assertions read its
	 * remote record.
	 */
	private String ac;

	private void openChoiceSheet() throws Exception {
		// Both devices are added under the first router serial plus "-1", and that router is bound
		// to the new family here.
		server.routers.bind(server.families.addFamily(LOGIN, "我的家"), Routers.SERIALS[0]);
		ac = server.homeDevices.addDevice(Routers.SERIALS[0] + "-1", "空调", "1");
		// Same serial, name and type as ac, so the two devices differ only in the remote saved
		// below.
		String cloudAc = server.homeDevices.addDevice(Routers.SERIALS[0] + "-1", "空调", "1");
		server.homeDevices.link(ac, "infraredMac", RM);
		server.homeDevices.link(cloudAc, "infraredMac", RM);
		// Only cloudAc gets a remote, which is why tapping ac at position 0 brings up the choice
		// sheet.
		server.remotes.save("格力_YB0F2", "1", RM, cloudAc, "", "0");
		AppState.family = new Family();
		// Clears the family and device states that earlier tests left in the shared app state, so
		// the main screen loads them again.
		AppState.stateDataList = null;
		host = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		tapOnHomeStrip(0);
	}

	private Fragment homeView() {
		Fragment home = host.getSupportFragmentManager().findFragmentByTag("首页");
		// The home page is the fragment tagged "首页", and its list lives in a child fragment tagged
		// "homeView". The method returns null while either one is missing.
		return home == null ? null : home.getChildFragmentManager().findFragmentByTag("homeView");
	}

	private AdapterView<?> homeStrip() {
		Fragment homeView = homeView();
		return homeView == null ? null : (AdapterView<?>) homeView.getView().findViewById(R.id.listView);
	}

	private void tapOnHomeStrip(int position) {
		// Polls until the list exists and has an item at the given position; position 1 needs both
		// devices loaded.
		waitFor(() -> homeStrip() != null && homeStrip().getAdapter().getCount() > position);
		homeStrip().performItemClick(null, position, position);
	}

	private ListView learnKey(String code) {
		// Reads the controller from the home view's "dataLoader" field, because the test starts
		// the learning itself.
		RemoteLearnController controller = (RemoteLearnController) field(homeView(), "dataLoader");
		controller.startStudy();
		waitForLearningDialog(host);
		// The simulated box reports this code as learned, and the controller then lists the cloud
		// remotes that match it.
		NetworkAPI.pressKey(code);
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list) != null);
		return ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
	}

	@Test
	public void matchesACloudCodeByLearningOneKey() throws Exception {
		openChoiceSheet();
		clickSheetItem("云码匹配");
		waitForLicenceRefusal();

		ListView items = learnKey("2600a10155aa");
		// The first code gives two candidates, with the remote already saved for cloudAc ranked
		// first.
		assertEquals(2, items.getCount());
		assertEquals("格力_YB0F2", items.getItemAtPosition(0));
		// Cancelling closes the list, so a second key can be learned.
		ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_cancel).performClick();
		// A different learned code ranks a different remote first.
		items = learnKey("2600b20155aa");
		assertEquals("美的_R51", items.getItemAtPosition(0));
		// Choosing an entry saves it as ac's remote and opens the cloud screen.
		items.performItemClick(items.getChildAt(0), 0, 0);

		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(RmAcYunActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("美的_R51", server.remotes.remote(ac, RM).get("name").getAsString());
		assertEquals("0", server.remotes.remote(ac, RM).get("isLearning").getAsString());
		// The stored download URL ends with the chosen remote's name plus ".gz".
		assertTrue(server.remotes.remote(ac, RM).get("downLoadUrl").getAsString().endsWith("美的_R51.gz"));
	}

	@Test
	public void choosesASelfLearnedRemote() throws Exception {
		openChoiceSheet();
		clickSheetItem("使用自定义遥控");
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertEquals(RmAcCustomActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// Choosing the custom remote stores isLearning "1" for ac, where the cloud match stored
		// "0".
		assertEquals("1", server.remotes.remote(ac, RM).get("isLearning").getAsString());

		// The second device already has a cloud remote, so tapping it skips the sheet.
		tapOnHomeStrip(1);
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertEquals(RmAcYunActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
