/*
 * Drives the scene screens through Robolectric against the server seeded by SceneTestCase. The
 * tests pick a command on SceneAddCodeActivity, create a scene from the list with an album picture
 * and one step, create a scene with no steps, and rename a seeded scene from its detail screen
 * with a camera picture. Each test taps the real views and feeds results back through the shadow
 * activity's started-for-result queue. It waits for the edit screen to finish, then checks the
 * records the server holds. The private picture helper walks the pick-then-crop flow and checks
 * both the shown icon and the cached file.
 */
package com.synolor.wmi.app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.WmiScenarioDetailDto;
import com.synolor.wmi.app.ui.fragmentactivity.SceneAddCodeActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneEditActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneListActivity;
import com.synolor.wmi.app.utils.CacheDirUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A scene created or edited (name, picture, steps), a device command added as a step. */
public class SceneEditTest extends SceneTestCase {

	@Test
	public void addsADeviceCommand() {
		// Grid position 1 is expected to be the lamp on plug SP, as the assertions below check;
		// the returned intent is the result SceneAddCodeActivity set before finishing.
		Intent result = pickCommand(with(SceneAddCodeActivity.class), 1, "关闭");
		// The picked step travels as a Serializable under the "wmiScenarioDetailDto" extra.
		WmiScenarioDetailDto step = (WmiScenarioDetailDto) result.getSerializableExtra("wmiScenarioDetailDto");
		assertEquals(lamp, step.getHomeDeviceId());
		assertEquals("1", step.getOptType());
		assertEquals(SP, step.getSeniorDeviceMac());
	}

	@Test
	public void createsASceneWithAPictureFromTheAlbum() throws Exception {
		SceneListActivity list = Robolectric.buildActivity(SceneListActivity.class).setup().get();
		// On the list screen the header's right button starts SceneEditActivity; started() asserts
		// that class and edit() waits until the screen's wait dialog is gone.
		header(list);
		SceneEditActivity edit = edit(started(list, SceneEditActivity.class));
		((EditText) edit.findViewById(R.id.name)).setText("起床模式");
		// The picked album item is handed back as a content Uri in the result's data; picture()
		// then also answers the crop request that follows.
		picture(edit, R.id.album_pic, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		edit.findViewById(R.id.scene_add).performClick();
		// scene_add starts the command picker for a result; its own intent is replayed in
		// pickCommand, and that result is delivered back as RESULT_OK so the step joins the scene
		// being edited.
		ShadowActivity.IntentForResult add = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(add.intent, Activity.RESULT_OK, pickCommand(add.intent, 0, "开机"));

		// The header's right button saves; the save goes through the server, so the test waits for
		// finishing instead of checking at once.
		header(edit);
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// get(0) relies on the family holding just this scene, since home() seeds no scene.
		JsonObject scene = server.scenes.scenes(FAMILY).get(0);
		assertEquals("起床模式", scene.get("name").getAsString());
		JsonObject step = server.scenes.steps(scene.get("id").getAsString()).get(0);
		assertEquals(ac, step.get("homeDeviceId").getAsString());
		// The step carries POWER_ON, the code that home() stored for the air conditioner's "0_1"
		// key, so position 0 with "开机" is expected to be the air conditioner.
		assertEquals(POWER_ON, step.get("remoteControlCode").getAsString());
	}

	@Test
	public void createsASceneWithNoSteps() {
		SceneListActivity list = Robolectric.buildActivity(SceneListActivity.class).setup().get();
		header(list);
		SceneEditActivity edit = edit(started(list, SceneEditActivity.class));
		((EditText) edit.findViewById(R.id.name)).setText("离家模式");
		// Saving with an empty step list must still finish with RESULT_OK and create the scene on
		// the server.
		header(edit);
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("离家模式", server.scenes.scenes(FAMILY).get(0).get("name").getAsString());
	}

	@Test
	public void editsASceneFromItsDetailWithACameraPicture() throws Exception {
		SceneDetailActivity detail = detail();
		// The step ids are taken before editing so the end of the test can prove that renaming and
		// a new picture leave the steps untouched.
		List<String> stepIds = ids(server.scenes.steps(sceneId));
		popup(detail, R.id.edit_btn);
		SceneEditActivity edit = edit(started(detail, SceneEditActivity.class));
		// Two rows, matching the two steps scene() seeds.
		assertEquals(2, ((ListView) edit.findViewById(R.id.listView)).getAdapter().getCount());

		((EditText) edit.findViewById(R.id.name)).setText("回家");
		// A null result for the camera: picture() writes the JPEG itself to the file Uri the
		// screen passed in EXTRA_OUTPUT.
		picture(edit, R.id.camera_pic, MediaStore.ACTION_IMAGE_CAPTURE, null);
		header(edit);
		waitFor(edit::isFinishing);
		// Equal lists mean no step was deleted, re-added or reordered by the save.
		assertEquals(stepIds, ids(server.scenes.steps(sceneId)));
		assertEquals("回家", server.scenes.scenes(FAMILY).get(0).get("name").getAsString());
	}

	/**
	 * Collects each step's "id" in the order the server returns them.
	 */
	private static List<String> ids(List<JsonObject> steps) {
		List<String> ids = new ArrayList<>();
		for (JsonObject step : steps) {
			ids.add(step.get("id").getAsString());
		}
		return ids;
	}

	/** Taps the picture, then the album or camera; the device's picker (or camera) and then its crop screen hand back a picture. */
	private static void picture(SceneEditActivity edit, int source, String action, Intent picked) throws Exception {
		ImageView icon = (ImageView) edit.findViewById(R.id.scene_detail_icon);
		// Kept so the end can assert that the icon's drawable was replaced.
		Drawable before = icon.getDrawable();
		icon.performClick();
		// Tapping the icon opens a dialog; source is its album or camera button.
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(action, pick.intent.getAction());
		if (picked == null) {
			// Camera path: a 320x150 JPEG at quality 90 is written where the screen asked the
			// camera to save, so the screen finds a file when the result arrives.
			try (FileOutputStream out = new FileOutputStream(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
				Bitmap.createBitmap(320, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		// After the pick, the screen must start the crop action; its result hands back a 160x75
		// bitmap under the "data" extra.
		ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 75, Bitmap.Config.ARGB_8888)));
		assertNotSame(before, icon.getDrawable());
		// The cropped picture is saved in the disk cache dir for "icon" under LOGIN plus
		// "_scene.jpg"; a non-empty file shows it was written.
		assertTrue(new File(CacheDirUtils.getDiskCacheDir(edit, true, "icon") + LOGIN + "_scene.jpg").length() > 0);
	}
}
