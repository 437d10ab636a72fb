/*
 * Drives the TV remote screen against the stub NetworkAPI. A key with no stored code opens a
 * learning dialog, a code pressed on the stub is learned and then sent on the next tap, and a
 * learning attempt nobody answers ends in a timeout toast. TldApplication.seniorDevice is filled
 * from JSON before each screen is built.
 */
package com.synolor.wmi.app.remote;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.ui.fragmentactivity.RmTvActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RmTvActivityTest extends RemoteTestCase {
	private RmTvActivity activity;

	@Before
	public void openTv() {
		JsonObject rm = new JsonObject();
		rm.addProperty("mac", RM);
		rm.addProperty("type", 10002);
		TldApplication.seniorDevice = new Gson().fromJson(rm, HerSeniorDeviceDto.class);
		activity = Robolectric.buildActivity(RmTvActivity.class).setup().get();
	}

	@Test
	public void powerKeyIsLearnedThenSent() {
		activity.findViewById(R.id.btn_tv_power).performClick();
		waitForLearningDialog(activity);
		// Fed once the dialog is open, this is the code the screen learns, and the same string is
		// later expected as the last code sent to RM.
		NetworkAPI.pressKey("2600d0d0");
		waitFor(() -> learningDialogGone(activity));
		activity.findViewById(R.id.btn_tv_power).performClick();
		waitFor(() -> "2600d0d0".equals(NetworkAPI.device(RM).lastSent));
	}

	@Test
	public void learningTimesOut() {
		activity.findViewById(R.id.btn_tv_power).performClick();
		// Up to three waits run back to back and stop as soon as the toast shows, so together they
		// outlast the screen's give-up time; each wait that runs out is swallowed, and the last
		// waitFor below still fails the test if the toast never came.
		for (int i = 0; i < 3 && !"学习超时".equals(ShadowToast.getTextOfLatestToast()); i++)
			try {
				waitFor(() -> "学习超时".equals(ShadowToast.getTextOfLatestToast()));
			} catch (AssertionError notYet) {
				// the screen gives up after 21 one-second polls; waitFor waits 10 s at most
			}
		waitFor(() -> "学习超时".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> learningDialogGone(activity));
	}
}
