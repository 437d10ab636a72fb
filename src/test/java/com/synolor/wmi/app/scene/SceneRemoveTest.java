/*
 * Removes a step from the edit screen and deletes a whole scene from its detail screen. Both tests
 * use the two-step scene from scene() and then check the server records.
 */
package com.synolor.wmi.app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A step removed from a scene, a scene deleted. */
public class SceneRemoveTest extends SceneTestCase {
	@Test
	public void removesAStep() {
		ListView list = (ListView) edit(scene(SceneEditActivity.class)).findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// Builds row 0 and taps its delete button; the step left on the server is the air
		// conditioner's, so row 0 is the lamp, which is seeded first.
		list.getAdapter().getView(0, null, list).findViewById(R.id.scene_delete_left).performClick();
		// The adapter drops the row at once; the server delete is then awaited through its success
		// toast.
		assertEquals(1, list.getAdapter().getCount());
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.scenes.steps(sceneId).size());
		assertEquals(ac, server.scenes.steps(sceneId).get(0).get("homeDeviceId").getAsString());
	}

	@Test
	public void deletesAScene() {
		SceneDetailActivity detail = detail();
		// The detail popup's delete item asks for confirmation; the positive button goes ahead.
		popup(detail, R.id.delete_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(server.scenes.scenes(FAMILY).isEmpty());
		// Deleting the scene also leaves no steps under its id.
		assertTrue(server.scenes.steps(sceneId).isEmpty());
	}
}
