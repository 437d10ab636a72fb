/*
 * Hosts the side menu fragment in a bare FragmentActivity and checks the avatar in both
 * directions. In one test an avatar saved on the server beforehand is downloaded into the icon
 * cache and shown in the menu. In the other a camera shot goes through capture and crop, and the
 * test polls until the server holds a decodable image. open is called only after any server
 * seeding.
 */
package com.synolor.wmi.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.SlidingMenuFragment;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.utils.CacheDirUtils;
import com.synolor.wmi.app.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** In the side menu, the avatar comes from downPhoto; a camera shot is cropped and uploaded. */
public class SlidingMenuFragmentTest extends PersonalTestCase {
	private FragmentActivity host;
	private SlidingMenuFragment menu;

	@Before
	public void signIn() {
		logIn();
	}

	private void open() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		menu = new SlidingMenuFragment();
		// executePendingTransactions makes the commit take effect at once, so menu.getView() is
		// non-null as soon as open returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commit();
		host.getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * Creates a new 120x120 bitmap on every call; it is used both as the uploaded avatar and as
	 * the crop result.
	 */
	private static Bitmap picture() {
		return Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void avatarIsShownFromTheServer() throws Exception {
		String photo = DateUtils.encodeBitmap(picture());
		// The profile save must reply with obj true before the menu is opened.
		assertEquals(true, reply(h -> ApiHolder.getUserClient().sendCommandWithFourArgs(h, LOGIN, "小王", photo, "0")).obj);
		open();
		File cached = new File(CacheDirUtils.getDiskCacheDir(host, true, "icon") + LOGIN + "_user.jpg");
		// Waiting for the cache file shows the download has finished before the image view is
		// checked.
		waitFor(cached::exists);
		assertNotNull(((ImageView) menu.getView().findViewById(R.id.user_icon_image)).getDrawable());
	}

	@Test
	public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
		open();
		menu.getView().findViewById(R.id.user_icon_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_pic).performClick();
		Intent capture = shadowOf(host).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// As on the info screen, the capture result has no intent and the picture is read from the
		// output file.
		shadowOf(host).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(host).getNextStartedActivity();
		// The crop request must point at the same file the camera was told to write.
		assertEquals(output, crop.getData());
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
		// serverPhoto throws a checked exception, which cannot leave the lambda, so it is rethrown
		// as an AssertionError that fails the test.
		waitFor(() -> {
			try {
				return DateUtils.loadBitmap(serverPhoto()) != null;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}
}
