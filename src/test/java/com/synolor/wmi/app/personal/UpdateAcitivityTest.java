/*
 * Publishes a known package on the test server, opens the update screen and confirms its dialog.
 * It then waits for the install intent and checks that its file holds exactly the published bytes.
 */
package com.synolor.wmi.app.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.synolor.wmi.app.ui.fragmentactivity.UpdateAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** UpdateAcitivity: the new package is downloaded from the server, then handed to the installer. */
public class UpdateAcitivityTest extends PersonalTestCase {

	@Test
	public void newPackageIsDownloadedAndInstalled() throws Exception {
		byte[] apk = new byte[10000];
		// The fixed seed 7 gives the same 10000 bytes on every run, so a failing comparison can be
		// repeated.
		new Random(7).nextBytes(apk);
		server.feedback.publishApk(apk);
		UpdateAcitivity activity = Robolectric.buildActivity(UpdateAcitivity.class).setup().get();
		// The dialog's positive button starts the download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peek leaves the intent queued, so the next line can still take it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
